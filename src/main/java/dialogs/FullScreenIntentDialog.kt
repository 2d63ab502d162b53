package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bluetooth.mobile.connect.goodpositivemole.R

/**
 * Explains why the app needs full-screen notifications; its positive button runs [openSettings],
 * which takes the user to the system setting.
 */
class FullScreenIntentDialog(private val openSettings: () -> Unit = {}) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.full_screen_intent_title)
            .setMessage(R.string.full_screen_intent_message)
            .setPositiveButton(R.string.full_screen_intent_open) { _, _ -> openSettings() }
            .setNegativeButton(R.string.full_screen_intent_later, null)
            .create()
}
