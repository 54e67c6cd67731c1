/*
 * Shows a bottom sheet of categories taken from the host, which must be the attached context and
 * must implement Callback. Tapping a row flips isSelected directly on the category objects that
 * getCategories returned. The ids that were selected when the sheet opened are saved so that
 * Cancel can undo the taps. Select hands the same list back to the host only when at least one
 * category is selected; otherwise it shows a toast. Neither the back key nor a tap outside closes
 * the sheet, so it closes only through its two buttons.
 */
package com.mimevo.dialogs

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mimevo.adapters.AnywhereCategoriesAdapter
import com.mimevo.datastructure.AnywhereCategory

import java.util.ArrayList

import kotlinx.android.synthetic.main.dialog_anywhere_select_category.view.*

import product.clicklabs.jugnoo.utils.Fonts
import product.clicklabs.jugnoo.utils.Utils
import product.customer.pikup.R

class AnywhereSelectCategoryDialog : BottomSheetDialogFragment() {
    /**
     * This is set only when the host context implements Callback. When it stays null, no
     * categories are loaded and Select always shows the toast.
     */
    private var callback: Callback? = null
    private var anywhereCategoriesAdapter: AnywhereCategoriesAdapter? = null
    private var categoriesList: ArrayList<AnywhereCategory>? = null
    /**
     * Holds the ids that were selected when the list was loaded, which Cancel uses to restore the
     * state.
     */
    private val selectedCategoryIds: MutableList<Int> = ArrayList()

    companion object {
        // The bundle is empty, so the fragment reads no arguments.
        fun newInstance(): AnywhereSelectCategoryDialog {
            val fragment = AnywhereSelectCategoryDialog()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Blocks dismissal by the back key or by touching outside, so the only ways out are
            // Cancel and Select.
            isCancelable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_anywhere_select_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    private fun setViews() {
        requireView().tvSelectCategoryLabel.setTypeface(
            Fonts.mavenMedium(requireContext()),
            Typeface.BOLD
        )
        requireView().tvSelectCategoryNote.setTypeface(Fonts.mavenMedium(requireContext()))
        requireView().buttonCancel.setTypeface(Fonts.mavenMedium(requireContext()))
        requireView().buttonSelect.setTypeface(Fonts.mavenMedium(requireContext()))

        requireView().rvCategories.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // This call runs after onAttach, so callback is already resolved when the adapter asks the
        // host for categories.
        setCategoriesAdapter()

        requireView().buttonCancel.setOnClickListener { // Reset any selections that were made
            // The toggles changed the host's own objects, so each flag is reset from the saved
            // snapshot. For example, if A was selected and B was not when the sheet opened, and
            // the user ticked B and unticked A, then Cancel sets A back to selected and B back to
            // unselected.
            categoriesList?.forEach { category ->
                category.isSelected = selectedCategoryIds.contains(category.id)
            }
            dismiss()
        }

        requireView().buttonSelect.setOnClickListener {
            // A null list counts as having nothing selected.
            val isAnyCategorySelected = categoriesList?.any { it.isSelected } ?: false
            if (isAnyCategorySelected) {
                // Passes the same list object that getCategories returned, now holding the user's
                // toggles.
                callback?.onCategoriesSelected(categoriesList)
                dismiss()
            } else {
                Utils.showToast(
                    requireContext(),
                    getString(R.string.fatafat_home_screen_alert_please_select_a_category)
                )
            }
        }

    }

    private fun setCategoriesAdapter() {
        this.categoriesList = callback?.getCategories()
        // Cleared so that ids from an earlier load of the list do not linger in the snapshot.
        selectedCategoryIds.clear()
        categoriesList?.forEach { category ->
            if (category.isSelected) {
                // Throws if a selected category has a null id.
                selectedCategoryIds.add(category.id!!)
            }
        }
        this.anywhereCategoriesAdapter = AnywhereCategoriesAdapter(categoriesList,
            requireView().rvCategories, object : AnywhereCategoriesAdapter.Callback {
                override fun onCategoryClick(category: AnywhereCategory) {
                    // Flips the flag in place on the shared object and redraws every row to update
                    // its icon.
                    category.isSelected = !category.isSelected
                    anywhereCategoriesAdapter?.notifyDataSetChanged()
                }
            })
        requireView().rvCategories.adapter = anywhereCategoriesAdapter
    }

    interface Callback {
        fun getCategories(): ArrayList<AnywhereCategory>?
        fun onCategoriesSelected(categories: ArrayList<AnywhereCategory>?)
    }
}
