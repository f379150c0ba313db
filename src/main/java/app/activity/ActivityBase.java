package app.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.base.CompatActivityBase;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import info.konpeimash.vilitekon.R;

abstract public class ActivityBase extends CompatActivityBase implements MoPubView.BannerAdListener {

    public abstract int getLayoutId();

    public View bodyView;
    public FrameLayout bannerContainer;
    String bannerTag = "BannerFragmentActivity";
    public MoPubView banner = null;

    public String getBannerId() {
        return getResources().getString(R.string.konpeimash_banner_id);
    }

    @Override
    public void onBannerClicked(MoPubView view) {
        Log.w(bannerTag, "onBannerClicked");
    }

    @Override
    public void onBannerCollapsed(MoPubView view) {
        Log.w(bannerTag, "onBannerCollapsed");
    }

    @Override
    public void onBannerExpanded(MoPubView view) {
        Log.w(bannerTag, "onBannerExpanded");
    }

    @Override
    public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
        Log.w(bannerTag, "onBannerFailed");
    }

    @Override
    public void onBannerLoaded(MoPubView view) {
        Log.w(bannerTag, "onBannerLoaded");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(bannerTag, "onCreate");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.banner_mopubview, null);
        bannerContainer = (FrameLayout) rowView.findViewById(R.id.frame_mopub_banner);
        bannerContainer.removeAllViews();

        banner = new MoPubView(this);
        banner.setAdUnitId(getBannerId());
        banner.setKeywords("");
        banner.setBannerAdListener(this);
        banner.loadAd();

        bannerContainer.addView(banner);

        bodyView = inflater.inflate(getLayoutId(), null);
        FrameLayout contentLayout = (FrameLayout) rowView.findViewById(R.id.frame_body);
        contentLayout.addView(bodyView);

        setContentView(rowView);
    }


    @Override
    public void onDestroy(){
        Log.w(bannerTag, "onDestroy");
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
