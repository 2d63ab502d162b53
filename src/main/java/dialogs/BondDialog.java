package dialogs;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bluetooth.mobile.connect.goodpositivemole.R;

/**
 * Tells the user that pairing with a device has been requested and that the system pairing
 * prompt must be confirmed.
 */
public class BondDialog extends DialogFragment {
    private static final String ARG_DEVICE = "device";

    /** Used by the fragment manager when it recreates the dialog. */
    public BondDialog() {
    }

    public BondDialog(BluetoothDevice device) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEVICE, device);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BluetoothDevice device = requireArguments().getParcelable(ARG_DEVICE);
        String name = device.getName();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.bond_dialog_title)
                .setMessage(getString(R.string.bond_dialog_message,
                        TextUtils.isEmpty(name) ? device.getAddress() : name))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
