package app.url;

import io.github.armcha.autolink.Mode;

/** Url: the AutoLinkTextView mode that finds web links. */
public final class Url extends Mode {

    /**
     * Private constructor, so INSTANCE is the only Url that exists.
     */
    private Url() {
        super("Url");
    }

    /** {@link Url}. */
    public static final Url INSTANCE = new Url();
}
