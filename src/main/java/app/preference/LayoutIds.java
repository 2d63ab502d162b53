package app.preference;

public abstract class LayoutIds {
    /**
     * toolbarLayout is inflated per nested screen; preferenceLayout also serves as the container
     * view id.
     */
    public static final int toolbarLayout = 2131558428;
    public static final int preferenceLayout = 2131558594;
}
