/*
 * Shows a list of AnywhereCategory rows in a RecyclerView, each with its name and a ticked or
 * unticked square icon chosen from isSelected. Each view holder sends taps on its category text to
 * the adapter through ItemListener.onClickItem. The adapter finds the row's position from the row
 * view and passes that category to Callback.onCategoryClick. The list may be null, which means
 * zero rows, and setList swaps in a new list and redraws every row.
 */
package com.mimevo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mimevo.datastructure.AnywhereCategory

import java.util.ArrayList

import kotlinx.android.synthetic.main.list_item_anywhere_category.view.*

import product.clicklabs.jugnoo.utils.Fonts
import product.customer.pikup.R

/**
 * Adapter for listing Anywhere categories
 */
class AnywhereCategoriesAdapter(private var anywhereCategories: ArrayList<AnywhereCategory>?,
                                private val recyclerView: RecyclerView,
                                private val callback: Callback) :
    RecyclerView.Adapter<AnywhereCategoriesAdapter.ViewHolderAnywhereCategory>(), ItemListener {
    /**
     * Replaces the whole list, which may be null, and redraws all rows with no item-level diffing.
     */
    fun setList(anywhereCategories: ArrayList<AnywhereCategory>?) {
        this.anywhereCategories = anywhereCategories
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAnywhereCategory {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_anywhere_category, parent, false)
        return ViewHolderAnywhereCategory(view, this)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder and onClickItem only dereference it
        // when it is non-null.
        return anywhereCategories?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolderAnywhereCategory, position: Int) {
        holder.bind(anywhereCategories!![position])
    }

    override fun onClickItem(viewClicked: View?, parentView: View?) {
        // The position comes from the row view that the holder passes, not from the tapped child.
        // A row that is detached or being removed yields NO_POSITION, and the tap is then ignored.
        val pos = recyclerView.getChildLayoutPosition(parentView!!)
        if (pos != RecyclerView.NO_POSITION) {
            // Only taps on textViewCategory reach the callback; any other id does nothing.
            when (viewClicked?.id) {
                R.id.textViewCategory -> {
                    callback.onCategoryClick(anywhereCategories!![pos])
                }
            }
        }
    }

    /**
     * View holder for Anywhere category
     */
    inner class ViewHolderAnywhereCategory(view: View, listener: ItemListener) :
        RecyclerView.ViewHolder(view) {

        /**
         * The font and click listener are set once when the holder is created, so bind only
         * updates the text and the icon.
         */
        init {
            itemView.textViewCategory.typeface = Fonts.mavenRegular(itemView.context)
            itemView.textViewCategory.setOnClickListener { listener.onClickItem(it, itemView) }
        }

        fun bind(category: AnywhereCategory) {
            itemView.textViewCategory.text = category.name
            // The start drawable shows the selection state, and the zeros leave the top, end and
            // bottom drawables empty.
            itemView.textViewCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (category.isSelected) R.drawable.ic_tick_green_square
                else R.drawable.ic_untick_grey_square,
                0, 0, 0
            )
        }

    }

    interface Callback {
        fun onCategoryClick(category: AnywhereCategory)
    }

}
