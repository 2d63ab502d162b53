package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/** TenjinHandlerThread. */
public class LooperThread extends HandlerThread {

    /** {@link Handler}. */
    private volatile Handler handler;

    /**
     * Runs at background priority so work posted here does not compete with the UI thread.
     */
    public LooperThread(String name) {
        super(name, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Posts the Runnable object to message queue.
     *
     * @param r the {@link Runnable}.
     */
    public void post(Runnable r) {
        // Before start() the runnable is dropped with an error log, not queued for later.
        if (handler != null) {
            handler.post(r);
        } else {
            Log.e("TenjinHandlerThread", "Handler is not initialized.");
        }
    }

    @Override
    public synchronized void start() {
        // super.start() must come first: getLooper() waits until the new thread has prepared its
        // looper.
        super.start();
        handler = new Handler(getLooper());
    }
}
