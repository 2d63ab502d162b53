/*
 * Lists Bluetooth devices as rows with a radio button and keeps at most one row selected. The
 * adapter owns selectedPosition: each ViewHolder reads it in bind to pick selected or plain
 * colors, and writes it when its row is tapped. A tap moves or clears the selection and asks
 * RecyclerView to rebind the affected rows so their styling refreshes. It then hands the tapped
 * device to the click callback. ListAdapter supplies the rows and diffs them by plain device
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
import app.binding.SpinnerItemBinding
import com.bluetooth.mobile.connect.goodpositivemole.R

class BluetoothDeviceAdapter(
    private val context: Context,
    private val onBluetoothDeviceItemClick: (BluetoothDevice) -> Unit
) : ListAdapter<BluetoothDevice, BluetoothDeviceAdapter.ViewHolder>(object : DiffUtil.ItemCallback<BluetoothDevice>() {
    /**
     * Identity and contents are both judged by BluetoothDevice equality, so an equal device counts
     * as unchanged.
     */
    override fun areItemsTheSame(oldItem: BluetoothDevice, newItem: BluetoothDevice): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BluetoothDevice, newItem: BluetoothDevice): Boolean {
        return oldItem == newItem
    }
}) {
    // Adapter position of the highlighted row, or NO_POSITION when none; shared by every holder
    // and compared with each bound position.
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position], position)
    }

    inner class ViewHolder(
        private val binding: SpinnerItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bluetoothDeviceItem: BluetoothDevice, position: Int) {
            // Each branch sets background, icon tint, label color, radio tint and checked state,
            // because a recycled holder keeps whatever its previous row left.
            if (position == selectedPosition) {
                binding.container.setBackgroundResource(R.drawable.animation_background_selected)
                binding.image.setColorFilter(ContextCompat.getColor(context, R.color.accent), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.label.setTextColor(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.radio.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.radio.isChecked = true
            } else {
                binding.container.setBackgroundResource(R.drawable.animation_background)
                binding.image.setColorFilter(ContextCompat.getColor(context, R.color.gray3), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.label.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color, context.theme))
                binding.radio.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.gray3, context.theme))
                binding.radio.isChecked = false
            }

            // A device whose name is null or empty is labelled with its address instead.
            if (bluetoothDeviceItem.name != null && bluetoothDeviceItem.name.isNotEmpty()) {
                binding.label.text = bluetoothDeviceItem.name
            } else {
                binding.label.text = bluetoothDeviceItem.address
            }
            binding.container.setOnClickListener {
                // Reads adapterPosition when tapped. Example: row 2 selected, tap row 5, so row 2
                // is rebound plain and row 5 selected; tapping row 5 again clears the selection.
                if (selectedPosition != adapterPosition) {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                } else {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(selectedPosition)
                }
                // Runs on every tap, including one that clears the selection, so the device alone
                // does not tell the caller which happened.
                onBluetoothDeviceItemClick(bluetoothDeviceItem)
            }
        }
    }
}
