package app.providers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Where the presenters run their billing calls: off the main thread. */
public final class Providers {
    private Providers() {
    }

    public static Scheduler currentProvider() {
        return Schedulers.io();
    }
}
