/*
 * Binds the fragment_alarm_setup layout: cancel and save buttons, name and description edit
 * fields, hour and minute views, AM and PM views, and one text view per weekday. inflate creates
 * the tree and passes the root to bind. bind resolves all fifteen children in a fixed sequence and
 * builds the binding only if none is missing. The binding only exposes the views, and keeps no
 * alarm state of its own.
 */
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

import com.bluetooth.mobile.connect.goodpositivemole.R;
import com.google.android.material.button.MaterialButton;

public final class FormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatEditText etAlarmDesc;

  @NonNull
  public final AppCompatEditText etAlarmName;

  @NonNull
  public final AppCompatTextView tvAm;

  @NonNull
  public final AppCompatTextView tvFriday;

  @NonNull
  public final AppCompatTextView tvHour;

  @NonNull
  public final AppCompatTextView tvMinute;

  @NonNull
  public final AppCompatTextView tvMonday;

  @NonNull
  public final AppCompatTextView tvPm;

  @NonNull
  public final AppCompatTextView tvSaturday;

  @NonNull
  public final AppCompatTextView tvSunday;

  @NonNull
  public final AppCompatTextView tvThursday;

  @NonNull
  public final AppCompatTextView tvTuesday;

  @NonNull
  public final AppCompatTextView tvWednesday;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull AppCompatEditText etAlarmDesc,
      @NonNull AppCompatEditText etAlarmName,
      @NonNull AppCompatTextView tvAm, @NonNull AppCompatTextView tvFriday,
      @NonNull AppCompatTextView tvHour, @NonNull AppCompatTextView tvMinute,
      @NonNull AppCompatTextView tvMonday, @NonNull AppCompatTextView tvPm,
      @NonNull AppCompatTextView tvSaturday, @NonNull AppCompatTextView tvSunday,
      @NonNull AppCompatTextView tvThursday,
      @NonNull AppCompatTextView tvTuesday, @NonNull AppCompatTextView tvWednesday) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAlarmDesc = etAlarmDesc;
    this.etAlarmName = etAlarmName;
    this.tvAm = tvAm;
    this.tvFriday = tvFriday;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvMonday = tvMonday;
    this.tvPm = tvPm;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a fully bound form or throws. No partially populated binding ever escapes.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. The view is then added
    // explicitly, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alarm_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that a break leaves it on the missing view. For example,
    // if both buttons and etAlarmDesc resolve but etAlarmName returns null, the exception names
    // R.id.etAlarmName.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // A view of an unexpected class under this ID throws ClassCastException here, before the
      // null check runs.
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The description field is resolved before the name field because the lookups follow
      // alphabetical field order, not the on-screen order.
      id = R.id.etAlarmDesc;
      AppCompatEditText etAlarmDesc = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAlarmDesc == null) {
        break missingId;
      }

      id = R.id.etAlarmName;
      AppCompatEditText etAlarmName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAlarmName == null) {
        break missingId;
      }

      // For the same reason tvAm is checked before tvHour, tvMinute and tvPm, with the weekday
      // views interleaved among them.
      id = R.id.tvAm;
      AppCompatTextView tvAm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAm == null) {
        break missingId;
      }

      id = R.id.tvFriday;
      AppCompatTextView tvFriday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tvHour;
      AppCompatTextView tvHour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      AppCompatTextView tvMinute = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvMonday;
      AppCompatTextView tvMonday = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tvPm;
      AppCompatTextView tvPm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPm == null) {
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

      // The root cast comes after all fifteen lookups, so a non-ConstraintLayout root surfaces as
      // ClassCastException only once every child is found.
      return new FormBinding((ConstraintLayout) rootView, btnCancel, btnSave, etAlarmDesc,
          etAlarmName, tvAm, tvFriday, tvHour, tvMinute,
          tvMonday, tvPm, tvSaturday, tvSunday, tvThursday, tvTuesday,
          tvWednesday);
    }
    // getResourceName converts the int ID into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
