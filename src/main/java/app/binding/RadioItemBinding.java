/*
 * Binds the item_paired_device row, whose ConstraintLayout root holds an image, a radio button and
 * a title text view. inflate produces the tree and hands it to bind. bind treats the root as
 * constantLayout and then resolves the three children in a fixed order. It throws, naming the
 * first child not found.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class RadioItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constantLayout;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final RadioButton itemRadioButton;

  @NonNull
  public final AppCompatTextView itemTitleText;

  private RadioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constantLayout, @NonNull AppCompatImageView itemImage,
      @NonNull RadioButton itemRadioButton, @NonNull AppCompatTextView itemTitleText) {
    this.rootView = rootView;
    this.constantLayout = constantLayout;
    this.itemImage = itemImage;
    this.itemRadioButton = itemRadioButton;
    this.itemTitleText = itemTitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params. A caller that sets
    // attachToParent must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_paired_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constantLayout is not searched for. It is the root cast directly, so a
      // non-ConstraintLayout root fails here before any lookup.
      ConstraintLayout constantLayout = (ConstraintLayout) rootView;

      id = R.id.itemImage;
      AppCompatImageView itemImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemRadioButton;
      // The radio button is only located here. Its checked state is left for the caller to manage.
      RadioButton itemRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (itemRadioButton == null) {
        break missingId;
      }

      id = R.id.itemTitleText;
      AppCompatTextView itemTitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      // The same root object fills both rootView and constantLayout.
      return new RadioItemBinding((ConstraintLayout) rootView, constantLayout, itemImage,
          itemRadioButton, itemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
