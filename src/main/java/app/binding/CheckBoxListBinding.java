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
  public final View listLine;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textFive;

  @NonNull
  public final AppCompatTextView textSix;

  @NonNull
  public final AppCompatTextView textSeven;

  @NonNull
  public final AppCompatTextView textEight;

  private CheckBoxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout clRoot,
      @NonNull View listLine, @NonNull LinearLayout llRoot,
      @NonNull AppCompatTextView textOne,
      @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree,
      @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive,
      @NonNull AppCompatTextView textSix, @NonNull AppCompatTextView textSeven,
      @NonNull AppCompatTextView textEight) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.clRoot = clRoot;
    this.listLine = listLine;
    this.llRoot = llRoot;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's root, which bind must receive. Attaching is optional
    // and done by hand.
    View root = inflater.inflate(R.layout.fragment_alarm_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null result leaves the block with id set to that
    // view's ID.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // clRoot is not looked up. It reuses the root, which must therefore be a
      // ConstraintLayout, or this cast throws before any ID is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dividerLine;
      // listLine is kept as a plain View with no cast, so any view type under this ID is accepted.
      View listLine = ViewBindings.findChildViewById(rootView, id);
      if (listLine == null) {
        break missingId;
      }

      id = R.id.llRoot;
      // For the typed lookups, a view of the wrong class under a present ID throws
      // ClassCastException rather than the missing-view message.
      LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tvFriday;
      AppCompatTextView textOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tvMonday;
      AppCompatTextView textTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.tvSaturday;
      AppCompatTextView textThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.tvSunday;
      AppCompatTextView textFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.tvThursday;
      AppCompatTextView textFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView textSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.tvTuesday;
      AppCompatTextView textSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.tvWednesday;
      AppCompatTextView textEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      // All twelve child references are non-null at this point, matching the @NonNull fields.
      return new CheckBoxListBinding((ConstraintLayout) rootView, checkBox, clRoot,
          listLine, llRoot, textOne, textTwo,
          textThree, textFour, textFive, textSix, textSeven,
          textEight);
    }
    // getResourceName turns the failing ID into its resource name for the message. The exception
    // type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
