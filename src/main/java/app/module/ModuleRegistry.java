package app.module;

import app.App;
import app.AppHub;
import app.ClipFeature;

/**
 * Holds the app's feature modules, created once the hub is set up.
 */
public class ModuleRegistry {
    private static ModuleRegistry instance = new ModuleRegistry();

    private ClipFeature clipFeature;

    public static ModuleRegistry getInstance() {
        return instance;
    }

    public void configure(App app, AppHub hub) {
        clipFeature = new VideoClipFeature(app.getApplicationContext(), hub);
    }

    public ClipFeature getClipFeature() {
        return clipFeature;
    }
}
