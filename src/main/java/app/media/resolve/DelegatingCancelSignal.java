/*
 * Cancellation token that defers to a swappable check, so a caller can attach one per operation
 * and clear it afterwards.
 */
package app.media.resolve;

import extract.loader.ResourceLoader;

public class DelegatingCancelSignal implements ResourceLoader.CancellationToken {

    interface CancelCheck {
        /**
         * Return true if the operation in question should be canceled.
         */
        boolean isCancelled();
    }

    private CancelCheck check;
    private final byte[] lock = new byte[0];

    DelegatingCancelSignal(CancelCheck check) {
        this.check = check;
    }

    public void setCheck(CancelCheck check) {
        synchronized (lock) {
            this.check = check;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            // A null check means nothing is attached, so this reports not cancelled.
            return check != null && check.isCancelled();
        }
    }
}
