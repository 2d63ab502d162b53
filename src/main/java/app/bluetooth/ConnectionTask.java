/*
 * Base for blocking operations that wait on an asynchronous setup. execute stores the task, calls
 * the subclass's start, then waits on a fresh lock until signal marks the run done, and calls stop
 * afterwards. Subclasses call finish when ready, which runs the stored task and then signals, or
 * they call signal alone to release the caller without running it.
 */
package app.bluetooth;

import android.content.Context;

public abstract class ConnectionTask {
    public Object lock;
    public Context context;
    public Runnable pendingTask;
    public boolean isDone;

    public abstract void start();

    public abstract void stop();

    public ConnectionTask(Context context) {
        this.context = context;
    }

    public void signal() {
        try {
            synchronized (this.lock) {
                this.isDone = true;
                try {
                    this.lock.notifyAll();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void execute(Runnable task) {
        this.pendingTask = task;
        this.isDone = false;
        this.lock = new Object();
        try {
            start();
            try {
                synchronized (this.lock) {
                    // Checking isDone under the lock covers a start that finishes synchronously;
                    // without the check, wait would begin after the only notify and block forever.
                    if (!this.isDone) {
                        try {
                            this.lock.wait();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } finally {
                stop();
            }
        } catch (Exception ignored) {
        }
    }

    public void finish() {
        try {
            Runnable runnable = this.pendingTask;
            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception ignored) {
        }
        signal();
    }
}
