package app.filter;

import android.content.Context;

import app.core.boot.BootService;
import app.core.boot.BootRequest;
import app.prefs.UpdateFlagStore;

/**
 * Two of the three factory methods need a Context; createDiskStore takes none.
 */
public interface ComponentFactory {

    BootService createMemoryStore(Context context);

    BootRequest createDiskStore();

    UpdateFlagStore createLocalCache(Context context);
}
