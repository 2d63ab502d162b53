/*
 * Binds a layout rooted at a RelativeLayout that holds a button, two image views and a title text
 * view. inflate builds the tree and passes its root to bind. bind resolves the four children in a
 * fixed order and throws a NullPointerException naming the first ID with no matching child.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class RelativeButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonIcon;

  @NonNull
  public final AppCompatImageView buttonIconClose;

  @NonNull
  public final AppCompatImageView buttonIconOpen;

  @NonNull
  public final AppCompatTextView buttonTitle;

  private RelativeButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonIcon, @NonNull AppCompatImageView buttonIconClose,
      @NonNull AppCompatImageView buttonIconOpen, @NonNull AppCompatTextView buttonTitle) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconClose = buttonIconClose;
    this.buttonIconOpen = buttonIconOpen;
    this.buttonTitle = buttonTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attachment follows explicitly and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558489, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361948;
      AppCompatButton buttonIcon = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      // buttonIconClose is found under R.id.paywall_close and buttonIconOpen under R.id.itemImage.
      // Renaming either ID in the layout requires changing these lookups.
      id = R.id.paywall_close;
      AppCompatImageView buttonIconClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconClose == null) {
        break missingId;
      }

      id = R.id.itemImage;
      AppCompatImageView buttonIconOpen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconOpen == null) {
        break missingId;
      }

      // The title shares R.id.titleText with the other bindings that expose a title view.
      id = R.id.titleText;
      AppCompatTextView buttonTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children resolve, so a wrong root type
      // shows up as ClassCastException.
      return new RelativeButtonBinding((RelativeLayout) rootView, buttonIcon, buttonIconClose,
          buttonIconOpen, buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
