/*
 * Holds one fixed integer resource id for the content layout.
 */
package app.ui;

public abstract class ResourceIds {
  public static final int CONTENT_LAYOUT_ID = 2131362615;
}
