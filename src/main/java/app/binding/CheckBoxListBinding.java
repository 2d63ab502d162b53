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

/**
 * Binds a list row with a checkbox, a divider, an option row and nine text views. listInfoLayout
 * is the root itself, not a separate child.
 */
public final class CheckBoxListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox listCheckBox;

  @NonNull
  public final ConstraintLayout listInfoLayout;

  @NonNull
  public final View listLine;

  @NonNull
  public final LinearLayout listOptionLayout;

  @NonNull
  public final AppCompatTextView listOptionOneTitle;

  @NonNull
  public final AppCompatTextView listOptionThreeTitle;

  @NonNull
  public final AppCompatTextView listOptionThreeValue;

  @NonNull
  public final AppCompatTextView listOptionTwoTitle;

  @NonNull
  public final AppCompatTextView listOptionTwoValue;

  @NonNull
  public final AppCompatTextView listStatusText;

  @NonNull
  public final AppCompatTextView listSubTitle;

  @NonNull
  public final AppCompatTextView listTitle;

  private CheckBoxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox listCheckBox, @NonNull ConstraintLayout listInfoLayout,
      @NonNull View listLine, @NonNull LinearLayout listOptionLayout,
      @NonNull AppCompatTextView listOptionOneTitle,
      @NonNull AppCompatTextView listOptionThreeTitle,
      @NonNull AppCompatTextView listOptionThreeValue,
      @NonNull AppCompatTextView listOptionTwoTitle, @NonNull AppCompatTextView listOptionTwoValue,
      @NonNull AppCompatTextView listStatusText, @NonNull AppCompatTextView listSubTitle,
      @NonNull AppCompatTextView listTitle) {
    this.rootView = rootView;
    this.listCheckBox = listCheckBox;
    this.listInfoLayout = listInfoLayout;
    this.listLine = listLine;
    this.listOptionLayout = listOptionLayout;
    this.listOptionOneTitle = listOptionOneTitle;
    this.listOptionThreeTitle = listOptionThreeTitle;
    this.listOptionThreeValue = listOptionThreeValue;
    this.listOptionTwoTitle = listOptionTwoTitle;
    this.listOptionTwoValue = listOptionTwoValue;
    this.listStatusText = listStatusText;
    this.listSubTitle = listSubTitle;
    this.listTitle = listTitle;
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
    View root = inflater.inflate(2131558494, parent, false);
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
      id = 2131361959;
      CheckBox listCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (listCheckBox == null) {
        break missingId;
      }

      // listInfoLayout is not looked up. It reuses the root, which must therefore be a
      // ConstraintLayout, or this cast throws before any ID is checked.
      ConstraintLayout listInfoLayout = (ConstraintLayout) rootView;

      id = 2131362044;
      // listLine is kept as a plain View with no cast, so any view type under this ID is accepted.
      View listLine = ViewBindings.findChildViewById(rootView, id);
      if (listLine == null) {
        break missingId;
      }

      id = 2131362222;
      // For the typed lookups, a view of the wrong class under a present ID throws
      // ClassCastException rather than the missing-view message.
      LinearLayout listOptionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listOptionLayout == null) {
        break missingId;
      }

      id = 2131362587;
      AppCompatTextView listOptionOneTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listOptionOneTitle == null) {
        break missingId;
      }

      id = 2131362590;
      AppCompatTextView listOptionThreeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listOptionThreeTitle == null) {
        break missingId;
      }

      id = 2131362592;
      AppCompatTextView listOptionThreeValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listOptionThreeValue == null) {
        break missingId;
      }

      id = 2131362593;
      AppCompatTextView listOptionTwoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listOptionTwoTitle == null) {
        break missingId;
      }

      id = 2131362594;
      AppCompatTextView listOptionTwoValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listOptionTwoValue == null) {
        break missingId;
      }

      id = 2131362595;
      AppCompatTextView listStatusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listStatusText == null) {
        break missingId;
      }

      id = 2131362597;
      AppCompatTextView listSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listSubTitle == null) {
        break missingId;
      }

      id = 2131362598;
      AppCompatTextView listTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // All twelve child references are non-null at this point, matching the @NonNull fields.
      return new CheckBoxListBinding((ConstraintLayout) rootView, listCheckBox, listInfoLayout,
          listLine, listOptionLayout, listOptionOneTitle, listOptionThreeTitle,
          listOptionThreeValue, listOptionTwoTitle, listOptionTwoValue, listStatusText, listSubTitle,
          listTitle);
    }
    // getResourceName turns the failing ID into its resource name for the message. The exception
    // type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
