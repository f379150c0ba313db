/*
 * Drives MainActivity and BookmarksActivity under Robolectric. openListWithExample adds "Example"
 * through MainActivity's editor dialog, then opens the list from the drawer, and sets the shared
 * main and requestCode fields that returnResult needs. The tests cover adding, opening, editing,
 * deleting, saving on stop and leaving with Back. They finish with a stored file that cannot be
 * parsed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu.ContextMenuInfo;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import app.activity.BookmarksActivity;
import app.bookmark.BookmarkBaseActivity.RowItem;
import app.bookmark.BookmarkException;
import app.bookmark.BookmarkStore;
import app.bookmark.DefaultBookmarkStore;

import info.konpeimash.vilitekon.R;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private MainActivity main;
    private int requestCode;

    /** Adds the current page as "Example" from MainActivity, then opens the list from the drawer. */
    private ActivityController<BookmarksActivity> openListWithExample() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bookmarks menu item brings up the editor dialog, which edit fills in and confirms.
        shadowOf(main).clickMenuItem(R.id.action_bookmarks);
        edit(ShadowAlertDialog.getLatestAlertDialog(), "Example", "http://example.com/");
        // Drawer position 1 starts the list for a result; the request code is kept so the result
        // can be fed back later.
        main.onItemClick(null, 1);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        requestCode = started.requestCode;
        // Built from the intent MainActivity started, so the list sees the same extras.
        return Robolectric.buildActivity(BookmarksActivity.class, started.intent).setup();
    }

    private static void edit(AlertDialog d, String name, String location) {
        ((EditText) d.findViewById(R.id.bookmarks_editor_name)).setText(name);
        ((EditText) d.findViewById(R.id.bookmarks_editor_location)).setText(location);
        clickOk(d);
    }

    private static void clickOk(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rows(BookmarksActivity list) {
        StringBuilder s = new StringBuilder();
        ListAdapter a = list.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            RowItem r = (RowItem) a.getItem(i);
            // Each row renders as "title subtitle" plus a newline, so a whole list compares as one
            // string.
            s.append(r.getTitle()).append(' ').append(r.getSubtitle()).append('\n');
        }
        return s.toString();
    }

    private String addRow() {
        // The first row is the add entry: its label string and the current page.
        return main.getString(R.string.konpeimash_add_bookmark) + " https://google.com/\n";
    }

    private static RoboMenuItem contextItem(int id, int position) {
        // The id is the position minus one, so it matches the store index after the add row at
        // position 0. For example, position 2 ("Example") gives id 1. Menu ids 4 and 5 act as edit
        // and delete in the test below.
        final AdapterContextMenuInfo info = new AdapterContextMenuInfo(null, position, position - 1);
        return new RoboMenuItem(id) {
            @Override
            public ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
    }

    private void returnResult(BookmarksActivity list) {
        // Hands the list's result code and intent to MainActivity as if the started activity had
        // returned.
        main.onActivityResult(requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void addedPageIsListedAndOpeningItLoadsIt() {
        BookmarksActivity list = openListWithExample().get();
        // After the add row, the already stored Google bookmark comes first, followed by the newly
        // added Example.
        assertEquals(addRow() + "Google http://www.google.com\nExample http://example.com/\n", rows(list));

        // Clicking Example brings up a dialog, and its OK button returns RESULT_OK with
        // EXTRA_OPEN_IN_NEW_WINDOW set.
        list.getListView().performItemClick(null, 2, 1);
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("EXTRA_OPEN_IN_NEW_WINDOW", false));
        returnResult(list);
        assertEquals("http://example.com/", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void editAndDeleteChangeTheListWhichIsSavedOnStop() throws BookmarkException {
        ActivityController<BookmarksActivity> controller = openListWithExample();
        BookmarksActivity list = controller.get();
        // Edits Example (position 2) to Ex, then deletes and confirms Google (position 1).
        list.onContextItemSelected(contextItem(4, 2));
        edit(ShadowAlertDialog.getLatestAlertDialog(), "Ex", "http://example.org/");
        list.onContextItemSelected(contextItem(5, 1));
        clickOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(addRow() + "Ex http://example.org/\n", rows(list));

        // Stopping the activity saves the list. A new store reading the file finds only Ex, which
        // proves that both the edit and the delete were written.
        controller.pause().stop();
        BookmarkStore loaded = new DefaultBookmarkStore(list);
        loaded.load();
        assertEquals(1, loaded.getBookmarkCount());
        assertEquals("Ex", loaded.getBookmark(0).getTitle());
        assertEquals("http://example.org/", loaded.getBookmark(0).getUrl());
    }

    @Test
    public void leavingWithBackLoadsNothing() {
        BookmarksActivity list = openListWithExample().get();
        // Back finishes with RESULT_CANCELED, so MainActivity keeps its page.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        returnResult(list);
        assertEquals("https://google.com/", shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test(expected = BookmarkException.class)
    public void unreadableSavedListFailsTheLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes truncated JSON under the file name the store reads, so parsing fails and load
        // wraps the JSONException in a BookmarkException.
        try (OutputStream out = context.openFileOutput("bookmarks.json", Context.MODE_PRIVATE)) {
            out.write("[{".getBytes("UTF-8"));
        }
        new DefaultBookmarkStore(context).load();
    }
}
