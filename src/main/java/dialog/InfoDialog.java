package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Shown instead of the scan screen when a scan would find nothing: Android reports nearby
 * Bluetooth devices only while location is on.
 */
public class InfoDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.info_dialog_title)
                .setMessage(R.string.info_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
