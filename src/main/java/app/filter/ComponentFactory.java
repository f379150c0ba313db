package app.filter;

import android.content.Context;

import app.boot.core.BootService;
import app.boot.data.BootRequest;
import app.prefs.UpdateFlagStore;

/**
 * Two of the three factory methods need a Context; createDiskStore takes none.
 */
public interface ComponentFactory {

    BootService createMemoryStore(Context context);

    BootRequest createDiskStore();

    UpdateFlagStore createLocalCache(Context context);
}
