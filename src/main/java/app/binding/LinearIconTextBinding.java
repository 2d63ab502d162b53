/*
 * Binds a horizontal-style row whose root is a LinearLayoutCompat holding one image and one text
 * view. inflate builds the view and hands it to bind. bind resolves both children and throws with
 * the resource name of the first one absent.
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
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class LinearIconTextBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView linearImage;

  @NonNull
  public final AppCompatTextView linearTitle;

  private LinearIconTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView linearImage, @NonNull AppCompatTextView linearTitle) {
    this.rootView = rootView;
    this.linearImage = linearImage;
    this.linearTitle = linearTitle;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that bind sees the inflated root. A null parent with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearIconTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362174;
      AppCompatImageView linearImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (linearImage == null) {
        break missingId;
      }

      // linearTitle is looked up under R.id.paywall_features. A layout that renames that ID breaks
      // this binding at runtime.
      id = R.id.paywall_features;
      AppCompatTextView linearTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat runs only after both children are found.
      return new LinearIconTextBinding((LinearLayoutCompat) rootView, linearImage, linearTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
