package app.url;

/** Url. */
public final class Url extends UrlProviderBase {

    /**
     * Private constructor, so instance is the only Url that exists.
     */
    private Url() {
        super("Url", null);
    }

    /** {@link Url}. */
    public static final Url instance = new Url();
}
