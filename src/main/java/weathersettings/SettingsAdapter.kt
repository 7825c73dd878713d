/*
 * Shows settings items as single-choice rows, each checked to match its item's selected flag. A
 * tap reports the row's position through onItemClick and then redraws every row. The listener must
 * update the items' selected flags, or the check will not move.
 */
package weathersettings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import forecastsettings.SettingsItem

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: (Int) -> Unit = {}
    private var items = listOf<SettingsItem>()

    fun setItems(items: List<SettingsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as CheckedTextView
        view.text = items[position].id
        view.isChecked = items[position].selected
        view.setOnClickListener {
            // adapterPosition is read when the click happens, so it stays correct after rows move;
            // it is NO_POSITION (-1) while an update is pending.
            onItemClick(holder.adapterPosition)
            // Redraw, so the check follows the selection.
            notifyDataSetChanged()
        }
    }
}
