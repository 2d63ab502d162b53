/*
 * Holds typed references to the views of a card layout rooted at a CardView: a button, an image
 * button and an image. inflate builds the view tree and passes its root to bind. bind looks up
 * each child by ID in a fixed order and either returns a binding or throws, naming the first ID it
 * could not find.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

public final class CardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buttonIcon;

  @NonNull
  public final AppCompatImageButton buttonIconClose;

  @NonNull
  public final ImageView buttonIconOpen;

  private CardBinding(@NonNull CardView rootView, @NonNull AppCompatButton buttonIcon,
      @NonNull AppCompatImageButton buttonIconClose, @NonNull ImageView buttonIconOpen) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconClose = buttonIconClose;
    this.buttonIconOpen = buttonIconOpen;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and bind receives the
    // layout's own root. Attaching happens below, and a null parent with attachToParent set to
    // true fails at addView.
    View root = inflater.inflate(2131558491, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361944;
      AppCompatButton buttonIcon = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = 2131362126;
      AppCompatImageButton buttonIconClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconClose == null) {
        break missingId;
      }

      id = 2131362155;
      ImageView buttonIconOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconOpen == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a CardView
      // throws ClassCastException rather than the missing-view error.
      return new CardBinding((CardView) rootView, buttonIcon, buttonIconClose, buttonIconOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
