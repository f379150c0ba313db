package app.notify;

/**
 * Simple adapter, or interface, so that anything implementing this interface
 * can start publishing user-visible notifications, without knowing the specific
 * type of the backing object.
 */
public interface TitleSource {

    /**
     * Return the user-visible title of the object.
     */
    String getTitle();
}
