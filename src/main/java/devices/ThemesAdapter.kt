/*
 * Binds Theme rows to item_theme cells and keeps the selection as a theme id rather than a
 * position, so the selection survives a new list from setItems. Both setItems and updateSelection
 * replace their state and redraw every cell. The adapter never changes the selection itself, so
 * the owner must call updateSelection once its listener accepts a tap.
 */
package devices

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bluetooth.mobile.connect.goodpositivemole.R
import com.bluetooth.mobile.connect.goodpositivemole.database.entity.Theme

/**
 * The theme grid: each cell shows the theme's first background colour and its first icon; the
 * selected theme gets a dark frame and a check mark. A tap hands the theme to the listener, which
 * decides whether it may be selected.
 */
class ThemesAdapter(
    private var selectedId: Int,
    private val context: Context,
    private val listener: OnThemeClickListener
) : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {

    interface OnThemeClickListener {
        fun onThemeClick(theme: Theme)
    }

    private var items: List<Theme> = emptyList()

    fun setItems(items: List<Theme>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun updateSelection(themeId: Int) {
        selectedId = themeId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val swatch: View = itemView.findViewById(R.id.themeSwatch)
        private val icon: ImageView = itemView.findViewById(R.id.themeIcon)
        private val check: View = itemView.findViewById(R.id.themeCheck)

        fun bind(theme: Theme) {
            // A null list, an empty list or a first element that is not a String all give the grey
            // fallback; a string that Color.parseColor cannot read throws from bind.
            val colour = theme.backgroundColors?.firstOrNull() as? String
            swatch.setBackgroundColor(if (colour != null) Color.parseColor(colour) else Color.LTGRAY)
            val iconRes = theme.drawableIcons?.firstOrNull() as? Int
            // Cells are recycled, so the image is cleared when there is no icon; otherwise the
            // previous theme's icon would stay.
            if (iconRes != null) icon.setImageResource(iconRes) else icon.setImageDrawable(null)
            val selected = theme.id == selectedId
            // Both states are written every time, so a recycled cell loses an old frame and check
            // mark.
            itemView.setBackgroundColor(if (selected) Color.BLACK else Color.TRANSPARENT)
            check.visibility = if (selected) View.VISIBLE else View.GONE
            itemView.setOnClickListener { listener.onThemeClick(theme) }
        }
    }
}
