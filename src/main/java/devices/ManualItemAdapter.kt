/*
 * Displays ManualItem entries, each with an icon, a title and a radio button, and lets one row be
 * selected at a time. selectedPosition lives on the adapter; bind compares it with the row's
 * position to choose accent or gray styling. A tap changes it and rebinds the affected rows. Then
 * the tapped item is passed to the click callback. Items come through ListAdapter, diffed by
 * ManualItem equality.
 */
package devices

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ManualItemBinding
import com.bluetooth.mobile.connect.goodpositivemole.R
import model.ManualItem

@Suppress("unused")
class ManualItemAdapter(
    private val context: Context,
    private val onManualItemClick: (ManualItem) -> Unit
) : ListAdapter<ManualItem, ManualItemAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ManualItem>() {
    /**
     * Equality decides both identity and contents, so equal items are treated as the same
     * unchanged row.
     */
    override fun areItemsTheSame(oldItem: ManualItem, newItem: ManualItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ManualItem, newItem: ManualItem): Boolean {
        return oldItem == newItem
    }
}) {
    // Position of the single selected row, or NO_POSITION when nothing is selected.
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ManualItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position], position)
    }

    inner class ViewHolder(private val binding: ManualItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(manualItem: ManualItem, position: Int) {
            // Icon and title are set on every bind, before styling, so a recycled holder always
            // shows this item's content.
            binding.image.setImageResource(manualItem.icon)
            binding.title.text = manualItem.title

            // Every styled property is set in each branch, so no selection look carries over from
            // a reused holder.
            if (position == selectedPosition) {
                binding.layout.setBackgroundResource(R.drawable.animation_background_selected)
                binding.image.setColorFilter(ContextCompat.getColor(context, R.color.accent), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.title.setTextColor(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.radioButton.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.accent, context.theme))
                binding.radioButton.isChecked = true
            } else {
                binding.layout.setBackgroundResource(R.drawable.animation_background)
                binding.image.setColorFilter(ContextCompat.getColor(context, R.color.gray3), android.graphics.PorterDuff.Mode.SRC_IN)
                binding.title.setTextColor(ResourcesCompat.getColor(context.resources, R.color.text_color, context.theme))
                binding.radioButton.buttonTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.gray3, context.theme))
                binding.radioButton.isChecked = false
            }
            binding.layout.setOnClickListener {
                // Example: row 0 selected, tap row 4, so row 0 rebinds plain and row 4 selected; a
                // second tap on row 4 clears the selection.
                if (selectedPosition != adapterPosition) {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = adapterPosition
                    notifyItemChanged(selectedPosition)
                } else {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(selectedPosition)
                }
                // Fires on every tap, including the one that deselects the row.
                onManualItemClick(manualItem)
            }
        }
    }
}
