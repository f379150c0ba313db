/*
 * Main browser screen: loads the saved homepage in a WebView with JavaScript enabled and shows
 * page progress in a bar. Drawer taps and menu items lead to home, bookmarks, file management,
 * settings, page clipping, adding a bookmark and reload. Downloads from a clip result go through
 * showInterstitialThen. If an interstitial is shown, the download waits in pendingAction until the
 * event bus delivers a dismiss event for that same interstitial. The activity registers with the
 * bus in onStart and unregisters in onStop, so dismiss events are handled only while it is
 * started.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.activity.ActivityBase;
import app.activity.BookmarksActivity;
import app.activity.FileManageActivity;
import app.activity.SettingActivity;

import app.drawer.DrawerItemAdapter;
import app.bookmark.BookmarkBaseActivity;
import app.bookmark.BookmarkException;
import app.bookmark.BookmarkStore;
import app.bookmark.DefaultBookmarkStore;
import app.download.task.BookmarkEntry;

import com.mopub.mobileads.MoPubInterstitial;

import info.konpeimash.vilitekon.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts a WebView with a navigation drawer and a bookmark dialog. Starting a download waits for any
 * interstitial.
 */
public class MainActivity extends ActivityBase
        implements DrawerItemAdapter.OnItemClickListener {
    /**
     * Assigned in onCreate; back navigation, bookmarks and clipping all read the page from it.
     */
    public WebView webView;
    /**
     * Driven by setLoadingProgress from both WebView clients.
     */
    public ProgressBar progressBar;
    /**
     * Null when the hub returns no interstitial, in which case actions run at once. It is
     * destroyed and cleared in onDestroy.
     */
    private MoPubInterstitial interstitial;
    /**
     * Holds at most one action waiting for the current interstitial to close; a later wait
     * overwrites an earlier one.
     */
    private Runnable pendingAction;
    /**
     * The last message dialog shown. A new message is skipped while this one is still showing.
     */
    private Dialog dialog;
    /**
     * Tag for the warning-level logs from drawer clicks and drawer open and close.
     */
    String logTag = "SearchCompatActivity";


    /**
     * Builds a cancelable message dialog with a single OK button that only dismisses it. Touching
     * outside also dismisses it.
     */
    private static class MessageDialogBuilder {
        private android.support.v7.app.AlertDialog.Builder builder;

        MessageDialogBuilder(Context context) {
            builder = new android.support.v7.app.AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setPositiveButton(R.string.konpeimash_ok, null);
        }

        Dialog create() {
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        MessageDialogBuilder setMessageResource(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        MessageDialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }
    }

    private void configureWebView(WebView wv) {
        // JavaScript and DOM storage are enabled. The page client resets progress to 0 on start
        // and hides the bar at 100, while the chrome client feeds the values in between.
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setLoadingProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setLoadingProgress(100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;

                // URLs that the configured filter marks unsupported are blocked, because returning
                // true stops the load, and a message is shown. Other URLs get the default
                // handling.
                if (AppHub.getInstance().getConfig().getUrlFilter().isUnsupported(Uri.parse(url))) {
                    showMessageResource(R.string.konpeimash_alert_message_unsupported_url);
                    ret = true;
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }

                return ret;
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setLoadingProgress(newProgress);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Shows one message, by priority: the message, else a non-empty detail, else a resource id
     * other than 0. A download task, if present, starts whichever message was chosen.
     */
    private void showClipResult(ClipFeature.ClipResult result) {
        if (result.message != null) {
            showMessage(result.message);
        } else if (!TextUtils.isEmpty(result.detail)) {
            showMessage(result.detail);
        } else if (result.messageResId != 0) {
            showMessageResource(result.messageResId);
        }
        if (result.task != null)
            startDownload(result.task);
    }

    private void showMessage(CharSequence message) {
        // Skipped while the previous dialog is still showing, so only the first of two quick
        // messages appears.
        if (dialog == null || !dialog.isShowing())
            (dialog = new MessageDialogBuilder(MainActivity.this).setMessage(message).create()).show();
    }

    private void showInterstitialThen(Runnable pendingAction) {
        // If the interstitial shows, the action is stored and later run by onInterstitialDismiss.
        // If it does not show, a fresh ad is loaded and the action runs at once. The action also
        // runs at once when no interstitial exists.
        if (interstitial != null) {
            boolean wasShowing = interstitial.show();
            if (wasShowing) {
                this.pendingAction = pendingAction;
                return;
            }
            interstitial.load();
        }
        pendingAction.run();
    }

    private void setLoadingProgress(int progress) {
        progressBar.setProgress(progress);
        // Any value of 100 or more hides the bar; lower values show it.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    private void showMessageResource(int messageId) {
        if (dialog == null || !dialog.isShowing())
            (dialog = new MessageDialogBuilder(MainActivity.this).setMessageResource(messageId).create()).show();
    }

    private void loadInterstitial() {
        // A null result leaves interstitial null, so showInterstitialThen runs actions at once.
        interstitial = AppHub.getInstance().createInterstitial(this);
        if (interstitial != null)
            interstitial.load();
    }

    private void openBookmarks() {
        String currentUrl = webView.getUrl(); 
        String currentTitle = webView.getTitle();
        Intent intent = new Intent(this, BookmarksActivity.class);
        intent.putExtra("CURRENT_PAGE_TITLE", currentTitle);
        intent.putExtra("CURRENT_PAGE_URL", currentUrl);
        // Request code 1 ties the result to onActivityResult, which loads the returned URI. The
        // current title and URL go along as extras.
        startActivityForResult(intent, 1);
    }

    private void clipPage() {
        // Does nothing if no clip feature is set. The result comes back through the callback to
        // showClipResult.
        ClipFeature feature = AppHub.getInstance().getClipFeature();
        if (feature != null) {
            feature.clip(MainActivity.this, webView, new ClipFeature.ResultCallback<ClipFeature.ClipResult>() {
                @Override
                public void onResult(ClipFeature.ClipResult result) {
                    showClipResult(result);
                }
            });
            AppHub.getInstance().createInterstitial(this);
        }
    }

    private void reloadPage() {
        webView.reload();
    }


    public CharSequence title;
    public ActionBarDrawerToggle drawerToggle;
    public CharSequence drawerTitle;
    public String[] drawerItems;
    public DrawerLayout drawerLayout;
    public RecyclerView drawerList;
    String homepage;

    @Override
    public void onItemClick(View view, int position) {
        Log.w(logTag, "onClick" + position);
        // Positions follow the order of the drawer entries built from the drawer items array.
        switch (position) {
            // Reads the homepage preference on each tap, so a changed setting takes effect without
            // a restart. The default URL applies when the key is absent.
            case 0:
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
                homepage = sharedpreferences.getString("homepage_titile", "https://google.com/");
                webView.loadUrl(homepage);
                break;
            case 1:
                openBookmarks();
                break;
            case 2:
                Intent intent1 =
                new Intent(this, FileManageActivity.class);
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 =
                        new Intent(this, SettingActivity.class);
                startActivity(intent2);
                break;
        }
    }

    void startDownload(final BookmarkEntry entry) {
        // The entry is captured in the runnable. It is enqueued later if an interstitial is
        // showing, or at once otherwise.
        showInterstitialThen(new Runnable() {
            @Override
            public void run() {
                // The download starts only after any interstitial has been dismissed.
                AppHub.getInstance().enqueue(entry);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    protected BookmarkBaseActivity.EditorHolder createBookmarkEditor() {
        // Wraps the inflated editor layout together with the ids of its name and location fields.
        return new BookmarkBaseActivity.EditorHolder(createBookmarkEditorView(), R.id.bookmarks_editor_name, R.id.bookmarks_editor_location);
    }

    protected View createBookmarkEditorView() {
        // Inflated without a parent because the view is attached to the dialog through setView.
        return ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bookmarks_editor, null);
    }
    protected void showAddBookmarkDialog() {
        // Prefills the editor with the page title and URL. On OK, the app's store is used. If none
        // exists yet, a default store is created with a single Google entry, registered on the app
        // and loaded, with load failures ignored, before the bookmark is added. Cancel does
        // nothing.
        final BookmarkBaseActivity.EditorHolder editor = this.createBookmarkEditor().setName(webView.getTitle()).setLocation(webView.getUrl());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setPositiveButton(
                this.getString(R.string.konpeimash_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        BookmarkStore store = MainActivity.this.getApp().getBookmarkStore();
                        if (store == null) {
                            store = new DefaultBookmarkStore(selfActivity);
                            store.replaceAll(new String[]{"Google"}, new String[]{"http://www.google.com"});
                            MainActivity.this.getApp().setBookmarkStore(store);
                            try {
                                store.load();
                            } catch (BookmarkException e) {}
                        }
                        store.createBookmark(editor.getName(), editor.getLocation());
                    }
                });
        builder.setNegativeButton(this.getString(R.string.konpeimash_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setTitle(webView.getTitle());
        builder.setView(editor.getView());
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from openBookmarks is handled, and a result without a URI is
        // ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        webView.loadUrl(uri.toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first and leaves the activity only when there is
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hub and cookie syncing are set up before any view work; onResume and onPause start
        // and stop syncing on this instance.
        AppHub.getInstance().setupActivity(this);
        CookieSyncManager.createInstance(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The folder name comes from preferences, falling back to a string resource, under public
        // external storage. It is created if missing and handed to the hub.
        File directory =
        Environment.getExternalStoragePublicDirectory(
                preferences.getString("downloads_folder", getString(R.string.konpeimash_folder)));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        AppHub.getInstance().setDownloadDir(directory);

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        configureWebView(webView);

                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);

                // This default is used when the preference is unset; drawer position 0 reads the
                // same key again.
                homepage = preferences.getString("homepage_titile", "https://google.com/");
        webView.loadUrl(homepage);

                title = drawerTitle = getTitle();
                // These entries feed the adapter, and this activity receives their clicks through
                // onItemClick.
                drawerItems = getResources().getStringArray(R.array.konpeimash_planets_array);
                drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerList = (RecyclerView) findViewById(R.id.left_drawer);

                drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

                drawerList.setHasFixedSize(true);

                // Set the adapter for the list view
                RecyclerView.Adapter adapter = new DrawerItemAdapter(drawerItems, this);
                drawerList.setAdapter(adapter);

                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // create ActionBarDrawerToggle
                drawerToggle = new ActionBarDrawerToggle(
                        this,  drawerLayout, /* DrawerLayout object */
                       toolbar,   /* Toolbar object */
                        R.string.konpeimash_drawer_open,  /* "open drawer" description */
                        R.string.konpeimash_drawer_close  /* "close drawer" description */
                ) {
                    /** Called when a drawer has settled in a completely closed state. */
                    @Override
                    public void onDrawerClosed(View view) {
                        Log.w(logTag, "onDrawerClosed");
                        super.onDrawerClosed(view);
                        // Syncing after each settled state keeps the toggle icon in step with the
                        // drawer.
                        syncState();
                    }

                    /** Called when a drawer has settled in a completely open state. */
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        Log.w(logTag, "onDrawerOpened");
                        super.onDrawerOpened(drawerView);
                        syncState();
                    }
                };

                // Set the drawer toggle as the DrawerListener
                drawerLayout.setDrawerListener(drawerToggle);
        // Synced again in onPostCreate after state has been restored.
        drawerToggle.syncState();


        // Loaded last so an ad can be ready by the first download.
        loadInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (interstitial != null) {
            // Cleared after destroy, so later dismiss events can no longer match it.
            interstitial.destroy();
            interstitial = null;
        }

        super.onDestroy();
    }

    @Subscribe
    public void onInterstitialDismiss(InterstitialDismissEvent event) {
        // Only the awaited interstitial counts. The action is cleared before it runs, so it runs
        // once, and then a new ad is loaded for the next wait.
        if (pendingAction != null && event.interstitial == interstitial) {
            Runnable action = this.pendingAction;
            pendingAction = null;
            action.run();
            interstitial.load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

            // The action bar home/up action should open or close the drawer.
            // ActionBarDrawerToggle will take care of this.
            if (drawerToggle.onOptionsItemSelected(item)) {
                ret = true;
            } else {
                // Clip, add bookmark and reload are handled here; any other item goes to the
                // superclass.
                switch (item.getItemId()) {
                    case R.id.action_clip:
                        clipPage();
                        ret = true;
                        break;

                    case R.id.action_bookmarks:
                        showAddBookmarkDialog();
                        ret = true;
                        break;

                    case R.id.action_reload:
                        reloadPage();
                        ret = true;
                        break;

                    default:
                        ret = super.onOptionsItemSelected(item);
                }
            }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops cookie syncing while paused; onResume restarts it.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers so that onInterstitialDismiss receives bus events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (drawerLayout != null) {
            // Drawers are closed on stop. After unregistering, dismiss events posted while stopped
            // are not received here.
            drawerLayout.closeDrawers();
        }

        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
