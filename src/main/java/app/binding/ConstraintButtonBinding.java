/*
 * Binds a layout rooted at a ConstraintLayout that holds a MaterialButton, two image views and a
 * title text view. inflate creates the tree and hands it to bind. bind resolves the four children
 * in a fixed order and throws a NullPointerException naming the first ID that has no matching
 * child.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.google.android.material.button.MaterialButton;

public final class ConstraintButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonIcon;

  @NonNull
  public final AppCompatImageView buttonIconClose;

  @NonNull
  public final AppCompatImageView buttonIconOpen;

  @NonNull
  public final AppCompatTextView buttonTitle;

  private ConstraintButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonIcon, @NonNull AppCompatImageView buttonIconClose,
      @NonNull AppCompatImageView buttonIconOpen, @NonNull AppCompatTextView buttonTitle) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconClose = buttonIconClose;
    this.buttonIconOpen = buttonIconOpen;
    this.buttonTitle = buttonTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params. Attaching happens next,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558490, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This numeric ID is the same one ConstraintIconBinding uses for its buttonIcon, so both
      // layouts share the resource.
      id = 2131361941;
      MaterialButton buttonIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = 2131362149;
      AppCompatImageView buttonIconClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconClose == null) {
        break missingId;
      }

      id = 2131362157;
      AppCompatImageView buttonIconOpen = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconOpen == null) {
        break missingId;
      }

      // The field is named buttonTitle, but its view comes from R.id.titleText. Renaming that ID
      // in the layout requires changing this line.
      id = R.id.titleText;
      AppCompatTextView buttonTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another type fails with
      // ClassCastException, not the missing-view message.
      return new ConstraintButtonBinding((ConstraintLayout) rootView, buttonIcon, buttonIconClose,
          buttonIconOpen, buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
