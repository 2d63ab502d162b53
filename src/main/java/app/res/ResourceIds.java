/*
 * Holds one fixed int resource id, assigned in a static initializer.
 */
package app.res;

public abstract class ResourceIds
{
    public static final int titleStringId;

    static
    {
        titleStringId = 2132082972;
    }
}
