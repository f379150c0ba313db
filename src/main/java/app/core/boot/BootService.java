package app.core.boot;

/**
 * Fetches the boot data for a request and reports the result to its listener.
 */
public interface BootService {

    public void setListener(BootListener listener);

    public void fetch(BootRequest request);

}
