/*
 * Binds a ConstraintLayout-rooted item with an image, a nested LinearLayoutCompat and two text
 * views. inflate creates the tree and passes it to bind. bind first takes the root itself as
 * linearLayout, then looks up the remaining children in order. It throws with the first missing
 * ID's resource name.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class LinearTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final AppCompatImageView textImage;

  @NonNull
  public final LinearLayoutCompat textLayout;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textTitle;

  private LinearTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull AppCompatImageView textImage,
      @NonNull LinearLayoutCompat textLayout, @NonNull AppCompatTextView textSubtitle,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textImage = textImage;
    this.textLayout = textLayout;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens explicitly afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(2131558497, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // linearLayout is the root itself, cast before any lookup. A root of another type throws
      // ClassCastException before any child is searched.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.itemImage;
      AppCompatImageView textImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (textImage == null) {
        break missingId;
      }

      // textLayout must be a LinearLayoutCompat. RecyclerListBinding looks up the same numeric ID
      // as its linearLayout.
      id = 2131362214;
      LinearLayoutCompat textLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.textSecond;
      AppCompatTextView textSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The title comes from R.id.titleText and the subtitle from R.id.textSecond, so the field
      // names do not match their IDs.
      id = R.id.titleText;
      AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and linearLayout refer to the same object in the finished binding.
      return new LinearTextBinding((ConstraintLayout) rootView, linearLayout, textImage, textLayout,
          textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
