/*
 * Watchdog task to be run after a delay: if the watched Future is still pending, it cancels it
 * with interruption, logs a warning, then runs the optional timeout callback.
 */
package app.billing;

import java.util.concurrent.Future;

public final class TimeoutRunnable implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutRunnable(Future future, Runnable runnable) {
        this.future = future;
        this.onTimeout = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        // A completed or already cancelled future is left alone, so the callback fires only for a
        // still-pending task.
        if (!future.isDone() && !future.isCancelled()) {
            Runnable runnable = this.onTimeout;
            future.cancel(true);
            com.google.android.gms.internal.play_billing.A_2.i("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
