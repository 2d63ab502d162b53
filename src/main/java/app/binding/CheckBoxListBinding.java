/*
 * Gives callers a typed final field for each child of the fragment_alarm_launch layout, in place
 * of repeated lookups. inflate creates the tree and passes its root to bind. bind resolves the
 * checkbox, the divider, the linear layout and the time and weekday text views one ID at a time.
 * It constructs the binding only when every view is present. The first missing view stops the
 * sequence and raises a NullPointerException carrying that view's resource name.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Binds a list row with a checkbox, a divider, an option row and nine text views. clRoot
 * is the root itself, not a separate child.
 */
public final class CheckBoxListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final AppCompatTextView tvFriday;

  @NonNull
  public final AppCompatTextView tvMonday;

  @NonNull
  public final AppCompatTextView tvSaturday;

  @NonNull
  public final AppCompatTextView tvSunday;

  @NonNull
  public final AppCompatTextView tvThursday;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTuesday;

  @NonNull
  public final AppCompatTextView tvWednesday;

  private CheckBoxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout clRoot,
      @NonNull View dividerLine, @NonNull LinearLayout llRoot,
      @NonNull AppCompatTextView tvFriday,
      @NonNull AppCompatTextView tvMonday,
      @NonNull AppCompatTextView tvSaturday,
      @NonNull AppCompatTextView tvSunday, @NonNull AppCompatTextView tvThursday,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTuesday,
      @NonNull AppCompatTextView tvWednesday) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.clRoot = clRoot;
    this.dividerLine = dividerLine;
    this.llRoot = llRoot;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTime = tvTime;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  /**
   * Returns the same ConstraintLayout that is also exposed as clRoot.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alarm_launch, parent, false);
    // The view is added only after inflation, so bind always starts from the layout root rather
    // than the parent. A null parent with attachToParent set to true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxListBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it still names the view
    // that was absent. For example, if checkBox and dividerLine resolve but llRoot returns null,
    // the message is built from R.id.llRoot.
    int id;
    missingId: {
      id = R.id.checkBox;
      // The cast is unchecked until runtime. A view of another type under this ID throws
      // ClassCastException instead of the missing-view message.
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // clRoot is not looked up. It reuses the root, which must therefore be a
      // ConstraintLayout, or this cast throws before any ID is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dividerLine;
      // dividerLine is kept as a plain View with no cast, so any view type under this ID is accepted.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of field name, not layout order. When several views
      // are absent, the error reports the alphabetically first one.
      id = R.id.tvFriday;
      AppCompatTextView tvFriday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tvMonday;
      AppCompatTextView tvMonday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tvSaturday;
      AppCompatTextView tvSaturday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tvSunday;
      AppCompatTextView tvSunday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tvThursday;
      AppCompatTextView tvThursday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      // tvTime is checked between the Thursday and Tuesday views only because of that ordering,
      // and it is as mandatory as the day views.
      id = R.id.tvTime;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTuesday;
      AppCompatTextView tvTuesday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tvWednesday;
      AppCompatTextView tvWednesday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as clRoot.
      return new CheckBoxListBinding((ConstraintLayout) rootView, checkBox, clRoot,
          dividerLine, llRoot, tvFriday, tvMonday,
          tvSaturday, tvSunday, tvThursday, tvTime, tvTuesday,
          tvWednesday);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
