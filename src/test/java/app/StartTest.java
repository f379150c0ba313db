/*
 * Finds the launcher activity the way the system does, by querying the package manager for a
 * MAIN/LAUNCHER intent in this package, and builds it with that intent. After idling the main
 * looper, it reads the toolbar, the web view's last URL, the drawer's entries and the toolbar
 * menu, and prints them. It then asserts that the launcher is MainActivity with the default page,
 * four drawer entries and three menu items.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import info.konpeimash.vilitekon.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the manifest's application, then its launcher activity) and
 * prints what the main screen shows. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMainScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first match is taken, and its class name is loaded and narrowed to Activity so
        // Robolectric can build it.
        Class<? extends Activity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs whatever setup posted to the main looper, so the values read below are the
        // settled ones.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String url = shadowOf(((MainActivity) activity).webView).getLastLoadedUrl();
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        List<String> entries = new ArrayList<>();
        // Only the drawer's current child views are read, so the list holds just the entries laid
        // out at this point.
        for (int i = 0; i < drawer.getChildCount(); i++)
            entries.add(((TextView) drawer.getChildAt(i)).getText().toString());
        Menu menu = toolbar.getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            items.add(menu.getItem(i).getTitle().toString());

        System.out.println("Activity: " + launcher.getName());
        // The prints come before the assertions, so the screen's contents are shown even when a
        // check fails.
        System.out.println("Toolbar:  action bar " + (((AppCompatActivity) activity).getSupportActionBar() != null) + ", navigation \"" + toolbar.getNavigationContentDescription() + "\"");
        System.out.println("WebView:  " + url);
        System.out.println("Drawer:   " + entries);
        System.out.println("Menu:     " + items);

        assertEquals(MainActivity.class, launcher);
        assertEquals("https://google.com/", url);
        assertEquals(List.of("Home", "Bookmarks", "Files", "Settings"), entries);
        assertTrue(items.size() == 3);
    }
}
