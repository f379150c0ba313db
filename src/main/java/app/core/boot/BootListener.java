package app.core.boot;

/**
 * Gets exactly one callback per fetch of a BootService.
 */
public interface BootListener {

    public void onBootError(BootService service, int code);

    public void onBootFlagLoaded(BootService service, boolean flag);

}
