/*
 * Binds a ConstraintLayout-rooted layout with a MaterialButton, an image and a title text view.
 * inflate builds the tree and passes the root to bind. bind looks up each child in a fixed order,
 * stopping at the first absent ID and throwing with that ID's resource name.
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

public final class ConstraintIconBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonIcon;

  @NonNull
  public final AppCompatImageView buttonImage;

  @NonNull
  public final AppCompatTextView buttonTitle;

  private ConstraintIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonIcon, @NonNull AppCompatImageView buttonImage,
      @NonNull AppCompatTextView buttonTitle) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonImage = buttonImage;
    this.buttonTitle = buttonTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachment is deferred. attachToParent set to true
    // with a null parent fails at addView.
    View root = inflater.inflate(2131558492, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361941;
      MaterialButton buttonIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      // buttonImage is found under the same numeric ID that ConstraintButtonBinding stores as
      // buttonIconOpen.
      id = 2131362157;
      AppCompatImageView buttonImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // The title is looked up under R.id.titleText, the same ID that several other bindings here
      // use for their title views.
      id = R.id.titleText;
      AppCompatTextView buttonTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of the wrong type is reported only
      // after all three children are found.
      return new ConstraintIconBinding((ConstraintLayout) rootView, buttonIcon, buttonImage,
          buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
