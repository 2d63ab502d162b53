package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Binds a form with two MaterialButtons, two edit fields and eleven text views. Every one is
 * required, and bind throws on the first view it cannot find.
 */
public final class FormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonIcon;

  @NonNull
  public final MaterialButton buttonIconOpen;

  @NonNull
  public final AppCompatEditText formAgeInput;

  @NonNull
  public final AppCompatEditText formAppCompatPasswordInput;

  @NonNull
  public final AppCompatTextView formBagPranaLabel;

  @NonNull
  public final AppCompatTextView formCareLabel;

  @NonNull
  public final AppCompatTextView formCodLabel;

  @NonNull
  public final AppCompatTextView formDateLabel;

  @NonNull
  public final AppCompatTextView formInput;

  @NonNull
  public final AppCompatTextView formInputLabel;

  @NonNull
  public final AppCompatTextView formLabel;

  @NonNull
  public final AppCompatTextView formName;

  @NonNull
  public final AppCompatTextView formQuantityLabel;

  @NonNull
  public final AppCompatTextView formTechniqueLabel;

  @NonNull
  public final AppCompatTextView formTimeLabel;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonIcon,
      @NonNull MaterialButton buttonIconOpen, @NonNull AppCompatEditText formAgeInput,
      @NonNull AppCompatEditText formAppCompatPasswordInput,
      @NonNull AppCompatTextView formBagPranaLabel, @NonNull AppCompatTextView formCareLabel,
      @NonNull AppCompatTextView formCodLabel, @NonNull AppCompatTextView formDateLabel,
      @NonNull AppCompatTextView formInput, @NonNull AppCompatTextView formInputLabel,
      @NonNull AppCompatTextView formLabel, @NonNull AppCompatTextView formName,
      @NonNull AppCompatTextView formQuantityLabel,
      @NonNull AppCompatTextView formTechniqueLabel, @NonNull AppCompatTextView formTimeLabel) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconOpen = buttonIconOpen;
    this.formAgeInput = formAgeInput;
    this.formAppCompatPasswordInput = formAppCompatPasswordInput;
    this.formBagPranaLabel = formBagPranaLabel;
    this.formCareLabel = formCareLabel;
    this.formCodLabel = formCodLabel;
    this.formDateLabel = formDateLabel;
    this.formInput = formInput;
    this.formInputLabel = formInputLabel;
    this.formLabel = formLabel;
    this.formName = formName;
    this.formQuantityLabel = formQuantityLabel;
    this.formTechniqueLabel = formTechniqueLabel;
    this.formTimeLabel = formTimeLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the form's root, so bind casts the right object.
    // parent still supplies layout params.
    View root = inflater.inflate(2131558495, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it identifies the missing view. Views
    // after it are never looked up.
    missingId: {
      id = 2131361947;
      MaterialButton buttonIcon = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = 2131361949;
      MaterialButton buttonIconOpen = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonIconOpen == null) {
        break missingId;
      }

      id = 2131362073;
      // The two edit fields are cast to AppCompatEditText. A different view class under these IDs
      // throws ClassCastException rather than reaching the missing-view path.
      AppCompatEditText formAgeInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (formAgeInput == null) {
        break missingId;
      }

      id = 2131362074;
      AppCompatEditText formAppCompatPasswordInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (formAppCompatPasswordInput == null) {
        break missingId;
      }

      id = 2131362586;
      // The text views below are all cast to AppCompatTextView. Replacing one with another widget
      // type in the layout breaks this cast.
      AppCompatTextView formBagPranaLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formBagPranaLabel == null) {
        break missingId;
      }

      id = 2131362587;
      AppCompatTextView formCareLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formCareLabel == null) {
        break missingId;
      }

      id = 2131362588;
      AppCompatTextView formCodLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formCodLabel == null) {
        break missingId;
      }

      id = 2131362589;
      AppCompatTextView formDateLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formDateLabel == null) {
        break missingId;
      }

      id = 2131362590;
      AppCompatTextView formInput = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formInput == null) {
        break missingId;
      }

      id = 2131362591;
      AppCompatTextView formInputLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formInputLabel == null) {
        break missingId;
      }

      id = 2131362592;
      AppCompatTextView formLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formLabel == null) {
        break missingId;
      }

      id = 2131362593;
      AppCompatTextView formName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formName == null) {
        break missingId;
      }

      id = 2131362594;
      AppCompatTextView formQuantityLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formQuantityLabel == null) {
        break missingId;
      }

      id = 2131362597;
      AppCompatTextView formTechniqueLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formTechniqueLabel == null) {
        break missingId;
      }

      id = 2131362598;
      AppCompatTextView formTimeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formTimeLabel == null) {
        break missingId;
      }

      // Constructed only when all fifteen lookups returned non-null. The root cast to
      // ConstraintLayout happens here, last.
      return new FormBinding((ConstraintLayout) rootView, buttonIcon, buttonIconOpen, formAgeInput,
          formAppCompatPasswordInput, formBagPranaLabel, formCareLabel, formCodLabel, formDateLabel,
          formInput, formInputLabel, formLabel, formName, formQuantityLabel, formTechniqueLabel,
          formTimeLabel);
    }
    // Reached only through a break. getResourceName resolves the ID held in id for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a missing view. Callers catching
    // by type must expect this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
