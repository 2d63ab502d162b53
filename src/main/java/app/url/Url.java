package app.url;

import io.github.armcha.autolink.MODE_URL;

/** Url: the AutoLinkTextView mode that finds web links (AutoLinkTextViewV2's MODE_URL). */
public final class Url {

    /**
     * Private constructor: Url is only the holder of INSTANCE.
     */
    private Url() {
    }

    /** {@link MODE_URL}. */
    public static final MODE_URL INSTANCE = MODE_URL.INSTANCE;
}
