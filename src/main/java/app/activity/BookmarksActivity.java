package app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import app.bookmark.BookmarkBaseActivity;
import app.bookmark.BookmarkException;
import app.bookmark.BookmarkStore;
import app.bookmark.DefaultBookmarkStore;

import com.mopub.mobileads.MoPubView;

import info.konpeimash.vilitekon.R;

public class BookmarksActivity extends BookmarkBaseActivity {

    @Override
    public int getLayoutId() {return R.layout.activity_bookmark;}
    private BookmarkStore bookmarks;
    private String title;
    private String subtitle;

    @Override
    protected BookmarkStore getBookmarkStore() {
        return bookmarks;
    }

    @Override
    public ListView getListView() {
        return (ListView) findViewById(R.id.listview);
    }

    @Override
    protected String getDefaultName() {
        return title;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("CURRENT_PAGE_TITLE");
        subtitle = getIntent().getStringExtra("CURRENT_PAGE_URL");

        adView = new MoPubView(getSelfActivity());
        adView.setAdUnitId(getString(R.string.konpeimash_preplay_id));
        adView.setBannerAdListener((ActivityBase) getSelfActivity());
        adView.setKeywords("");
        adView.loadAd();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        this.bookmarks = getApp().getBookmarkStore();
        if (bookmarks == null) {
            bookmarks = new DefaultBookmarkStore(this);
            bookmarks.replaceAll(new String[]{
                    "Google"
            }, new String[]{
                    "http://www.google.com"
            });
            getApp().setBookmarkStore(bookmarks);
            try {
                bookmarks.load();
            } catch (BookmarkException e) {
            }
        }

        setupListView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bookmarks != null) {
            try {
                bookmarks.save();
            } catch (BookmarkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getDefaultLocation() {
        return subtitle;
    }

}
