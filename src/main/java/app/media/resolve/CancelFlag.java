/*
 * One-way cancel flag for the loader; once cancel() sets it, it never clears.
 */
package app.media.resolve;

import extract.loader.ResourceLoader;

/**
 * Generic implementation for loader cancel checking.
 */
public class CancelFlag implements ResourceLoader.CancellationToken
{
    private boolean cancelled;
    /**
     * Both methods lock on this, so a loader thread sees a cancel made on another thread.
     */
    private final byte[] lock = new byte[0];

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }
}
