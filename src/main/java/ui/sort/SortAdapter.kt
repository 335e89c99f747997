/*
 * Lists sort options in a RecyclerView and checks the one equal to the selected sort. Tapping a
 * row or its option view passes that row's SortModel to the click callback. submitSorted stores
 * the selection first, then submits the list and rebinds every row once the list is applied,
 * because the diff does not see selection changes.
 */
package ui.sort

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemSortBinding
import model.SortModel
import ru.lifemart.android.R
import util.inflate

class SortAdapter(
    private val onItemClick: (SortModel) -> Unit,
) : ListAdapter<SortModel, SortAdapter.SortViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SortModel>() {
            // Rows match when the whole models are equal. Contents match when only the directions
            // are equal, so a change in the selection never shows up in the diff.
            override fun areItemsTheSame(old: SortModel, new: SortModel) = (old == new)
            override fun areContentsTheSame(old: SortModel, new: SortModel) = old.direction == new.direction
        }
    }

    /**
     * Inner so that it can read getItem and the adapter's selectedSort; the onItemClick passed in
     * is the adapter's own callback.
     */
    inner class SortViewHolder(private val rootView: View, private val onItemClick: (SortModel) -> Unit) : RecyclerView.ViewHolder(rootView) {
        private val binding = ItemSortBinding.bind(rootView)

        init {
            binding.root.setOnClickListener { handleRootClick() }
            binding.sortOption.setOnClickListener { handleCheckClick() }
        }

        private fun handleRootClick() {
            // Reads the item at the holder's current adapter position, so the callback gets the
            // model this row shows now, even after rows have moved.
            val sortItem = getItem(bindingAdapterPosition)
            onItemClick(sortItem)
        }

        private fun handleCheckClick() {
            val item = getItem(bindingAdapterPosition)
            onItemClick(item)
        }

        fun bind(sortModel: SortModel) = with(binding) {
            // While selectedSort is null, no row is checked.
            sortOption.isChecked = (sortModel == selectedSort)
            sortOption.text =
                when (sortModel.type) {
                    // Only price sorts depend on direction; RATING and TOP use one string each,
                    // and any other type gets empty text.
                    SortModel.Type.PRICE -> {
                        when (sortModel.direction) {
                            SortModel.Direction.ASK -> root.context.getString(R.string.sort_price_ask)
                            SortModel.Direction.DESC -> root.context.getString(R.string.sort_price_desc)
                        }
                    }
                    SortModel.Type.RATING -> root.context.getString(R.string.sort_rating)
                    SortModel.Type.TOP -> root.context.getString(R.string.sort_top)
                    else -> ""
                }
        }
    }

    /**
     * Null until the first submitSorted call.
     */
    private var selectedSort: SortModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        return SortViewHolder(parent.inflate(R.layout.item_sort), onItemClick)
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun submitSorted(list: List<SortModel>, defaultActiveSort: SortModel) {
        // The selection is stored before submitList so that rows bound while the new list is
        // applied compare against the new default, not the previous one. The diff compares items
        // alone, so every row is rebound once the list is applied to show the new selection.
        selectedSort = defaultActiveSort
        // The commit callback runs after the new list is in place, so itemCount is the new size;
        // with 4 items, positions 0 through 3 are rebound.
        submitList(list) { notifyItemRangeChanged(0, itemCount) }
    }

}
