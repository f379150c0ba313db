package app.filter;

import android.content.Context;

import app.core.boot.BootService;
import app.core.boot.BootRequest;
import app.prefs.UpdateFlagStore;

/**
 * Two of the three factory methods need a Context; createBootRequest takes none.
 */
public interface ComponentFactory {

    BootService createBootService(Context context);

    BootRequest createBootRequest();

    UpdateFlagStore createUpdateFlagStore(Context context);
}
