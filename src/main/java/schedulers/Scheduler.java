package schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

/** Where the presenters deliver billing results: the main thread, for the views. */
public final class Scheduler {
    private Scheduler() {
    }

    public static io.reactivex.Scheduler resultScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
