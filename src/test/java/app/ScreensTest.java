/*
 * Exercises the app's screens through the widgets a user touches: the main screen's web view,
 * progress bar, menu and back button, the navigation drawer, the file list, and the settings.
 * Activities are built and set up by Robolectric. Each action is followed by idling the main
 * looper, or by animate where the drawer must slide, before anything is asserted. Settings and the
 * file list share state through the default SharedPreferences and the AppHub singleton, so the
 * settings test checks the home page by building a new MainActivity.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.BookmarksActivity;
import app.activity.FileManageActivity;
import app.activity.SettingActivity;

import info.konpeimash.vilitekon.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs every task already due on the main looper, such as click handlers posted by dialogs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the animations the last action started to their end. Robolectric draws no frames by
     * itself, and DrawerLayout moves its drawer from computeScroll, which drawing calls: so each
     * frame advances the clock and draws the window.
     */
    private static void animate(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so this works only after setup has laid the
        // window out. A zero width or height would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 100 frames of 16 ms advance the clock by 1.6 seconds, which the drawer tests rely on for
        // the slide to finish.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        idle();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling after the click lets the dialog's listener run before the caller asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void mainScreenLoadsHomePageShowsProgressReloadsAndWalksBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertNotNull(activity.getSupportActionBar());
        // With no home page saved, the main screen loads its default page.
        assertEquals("https://google.com/", web.getLastLoadedUrl());

        // Progress below 100 shows the bar at that value, while 100 hides it.
        web.getWebChromeClient().onProgressChanged(activity.webView, 30);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(30, activity.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_reload));
        assertEquals(1, web.getReloadInvocations());

        // With two history entries, the first back press goes back in the web view and keeps the
        // activity open. With one entry left, the second press finishes the activity.
        web.pushEntryToHistory("https://google.com/");
        web.pushEntryToHistory("https://example.org/");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerOpensFromToolbarAndItsEntriesOpenTheScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The toolbar's navigation button is found by its content description, which the test
        // expects to switch to the close text once the drawer is open.
        activity.findViewById(R.id.toolbar).findViewsWithText(found,
                activity.getString(R.string.konpeimash_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navButton = found.get(0);
        DrawerLayout drawerLayout = activity.drawerLayout;
        ViewGroup drawer = activity.drawerList;
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        navButton.performClick();
        animate(activity);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(activity.getString(R.string.konpeimash_drawer_close), navButton.getContentDescription());
        navButton.performClick();
        animate(activity);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        String[] names = {"Home", "Bookmarks", "Files", "Settings"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((TextView) drawer.getChildAt(i)).getText().toString());

        // Bookmarks is started for a result and receives the current page URL as an extra, while
        // Files and Settings are plain starts.
        drawer.getChildAt(1).performClick();
        Intent bookmarks = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BookmarksActivity.class.getName(), bookmarks.getComponent().getClassName());
        assertEquals("https://google.com/", bookmarks.getStringExtra("CURRENT_PAGE_URL"));
        drawer.getChildAt(2).performClick();
        assertEquals(FileManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer.getChildAt(3).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each screen is built from a copy of the bookmarks intent pointed at that class, so all
        // three receive the page URL extra. Each must have a support action bar after setup.
        for (Class<? extends AppCompatActivity> screen : new Class[]{BookmarksActivity.class, FileManageActivity.class, SettingActivity.class})
            assertNotNull(Robolectric.buildActivity(screen, new Intent(bookmarks).setClass(activity, screen)).setup().get().getSupportActionBar());
    }

    @Test
    public void filesListsTheFolderPlaysAndDeletesAfterConfirming() throws Exception {
        // The test expects the file screen to list this folder when no folder preference is saved,
        // with the empty clip.mp4 created here as its one entry.
        File dir = Environment.getExternalStoragePublicDirectory("Vilitekon");
        dir.mkdirs();
        File video = new File(dir, "clip.mp4");
        assertTrue(video.createNewFile());
        FileManageActivity activity = Robolectric.buildActivity(FileManageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.file_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("clip.mp4", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());

        // An item click opens a dialog whose positive button plays the file as video/mp4 from a
        // file URI.
        list.performItemClick(null, 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("file", play.getData().getScheme());
        assertEquals(video.getPath(), play.getData().getPath());

        list.performItemClick(null, 0, 0);
        // On the second click, the negative button leaves the file in place and the next dialog
        // appears. That dialog's positive button deletes the file and empties the list.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getCount());

        // commit writes synchronously, so the next activity reads a folder name that nothing has
        // created and lists nothing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("downloads_folder", "Missing").commit();
        activity = Robolectric.buildActivity(FileManageActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.file_listview)).getAdapter().getCount());
    }

    @Test
    public void settingsShowValuesMoveTheDownloadFolderAndSetTheHomePage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        EditTextPreference folder = (EditTextPreference) fragment.findPreference("downloads_folder");
        EditTextPreference home = (EditTextPreference) fragment.findPreference("homepage_titile");
        assertEquals("Vilitekon", folder.getSummary().toString());
        assertEquals("https://google.com/", home.getSummary().toString());

        // Setting the folder text at once moves the hub's download folder to the new public
        // directory and creates it. The summary follows the new value.
        folder.setText("Moved");
        File moved = Environment.getExternalStoragePublicDirectory("Moved");
        assertEquals(moved, AppHub.getInstance().getDownloadDir());
        assertTrue(moved.isDirectory());
        assertEquals("Moved", folder.getSummary().toString());

        home.setText("https://example.org/home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading another page first shows that the Home entry loads the saved home page rather
        // than leaving the current page in place.
        main.webView.loadUrl("https://example.org/other");
        main.drawerList.getChildAt(0).performClick();
        assertEquals("https://example.org/home", shadowOf(main.webView).getLastLoadedUrl());
    }
}
