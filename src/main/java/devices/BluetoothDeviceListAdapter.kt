/*
 * Shows Bluetooth devices in radio-style rows with gray backgrounds and allows a single selected
 * row. The shared selectedPosition decides each row's look during bind and is updated by the row's
 * click listener. After a change, the old and new rows are rebound so their colors refresh. Then
 * the tapped device goes to the callback. Rows come from ListAdapter, which compares devices by
 * equality.
 */
package devices

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioItemBinding
import com.bluetooth.mobile.connect.goodpositivemole.R

@Suppress("unused")
class BluetoothDeviceListAdapter(
    private val context: Context,
    private val onBluetoothDeviceItemClick: (BluetoothDevice) -> Unit
) : ListAdapter<BluetoothDevice, BluetoothDeviceListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<BluetoothDevice>() {
    /**
     * Both checks use BluetoothDevice equality, so an equal device is treated as the same,
     * unchanged row.
     */
    override fun areItemsTheSame(oldItem: BluetoothDevice, newItem: BluetoothDevice): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BluetoothDevice, newItem: BluetoothDevice): Boolean {
        return oldItem == newItem
    }
}) {
    // Position of the chosen row or NO_POSITION; all holders of this adapter read and write this
    // one value.
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is passed along so bind can compare it with selectedPosition.
        holder.bind(currentList[position], position)
    }

    inner class ViewHolder(
        private val binding: RadioItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bluetoothDeviceItem: BluetoothDevice, position: Int) {
            // All five view properties are reset in both branches, since a reused holder would
            // otherwise show the prior row's state.
            if (position == selectedPosition) {
                binding.constantLayout.setBackgroundResource(R.drawable.animation_background_selected_gray)
                binding.itemImage.setColorFilter(ContextCompat.getColor(context, R.color.accent), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.itemTitleText.setTextColor(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.itemRadioButton.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.itemRadioButton.isChecked = true
            } else {
                binding.constantLayout.setBackgroundResource(R.drawable.animation_background_gray)
                binding.itemImage.setColorFilter(ContextCompat.getColor(context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.itemTitleText.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color, context.theme))
                binding.itemRadioButton.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.gray, context.theme))
                binding.itemRadioButton.isChecked = false
            }

            // Shows the device name as returned, with no fallback to the address.
            binding.itemTitleText.text = bluetoothDeviceItem.name
            binding.constantLayout.setOnClickListener {
                // Example: row 1 selected, tapping row 3 rebinds row 1 unselected and row 3
                // selected; tapping row 3 again resets to NO_POSITION.
                if (selectedPosition != adapterPosition) {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                } else {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(selectedPosition)
                }
                // Called on each tap, whether it selected or deselected the row.
                onBluetoothDeviceItemClick(bluetoothDeviceItem)
            }
        }
    }
}
