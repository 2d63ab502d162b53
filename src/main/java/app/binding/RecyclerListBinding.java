/*
 * Binds a ConstraintLayout-rooted screen holding two nested layouts, a RecyclerView and a title
 * text view. inflate creates the tree and passes the root to bind. bind takes the root as
 * buttonLayout, then resolves each child in sequence and throws with the resource name of the
 * first one missing. The RecyclerView is only exposed; its adapter and layout manager are left to
 * the caller.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bluetooth.mobile.connect.goodpositivemole.R;

public final class RecyclerListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textView;

  private RecyclerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayoutCompat linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.layoutTwo = layoutTwo;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, so a null parent with attachToParent
    // set to true fails at addView.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonLayout is the root itself rather than a looked-up child, so a wrong root type throws
      // ClassCastException before any lookup.
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView;

      id = 2131362221;
      LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      // linearLayout uses the same numeric ID as textLayout in LinearTextBinding, and must be a
      // LinearLayoutCompat.
      id = 2131362214;
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A child under this ID that is not a RecyclerView throws ClassCastException rather than the
      // missing-view error.
      id = 2131362376;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // buttonLayout and rootView refer to the same object in the returned binding.
      return new RecyclerListBinding((ConstraintLayout) rootView, buttonLayout, layoutTwo,
          linearLayout, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
