/*
 * Fixes the startup order: the hub is initialised, then the subclass configures it, then the clip
 * feature it creates is installed.
 */
package app;

import android.app.Application;

abstract public class BaseApplication extends Application {
    protected abstract ClipFeature createClipFeature();

    protected void configureHub(AppHub hub) {}

    @Override
    public void onCreate() {
        super.onCreate();

        AppHub.getInstance().init(this);
        configureHub(AppHub.getInstance());
        AppHub.getInstance().setClipFeature(createClipFeature());
    }
}
