/*
 * Drives the category picker dialog inside a Robolectric host that supplies the categories and
 * records the chosen list. Rows are read from the RecyclerView, and ticks are compared by the
 * drawable resource each row's start icon came from. The main looper is idled after every click so
 * that posted work and dismissal finish first.
 */
package com.mimevo.dialogs

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mimevo.datastructure.AnywhereCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import product.customer.pikup.R

/** A screen that shows the dialog, as the README's example host does. */
class CategoryHostActivity : AppCompatActivity(), AnywhereSelectCategoryDialog.Callback {
    /**
     * Food starts selected and Grocery does not; the second test expects exactly this state on
     * list after Cancel.
     */
    val list = arrayListOf(AnywhereCategory(1, "Food", true), AnywhereCategory(2, "Grocery"))
    var chosen: ArrayList<AnywhereCategory>? = null
    override fun getCategories() = list
    override fun onCategoriesSelected(categories: ArrayList<AnywhereCategory>?) { chosen = categories }
}

@RunWith(RobolectricTestRunner::class)
class AnywhereSelectCategoryDialogTest {
    private val host = Robolectric.buildActivity(CategoryHostActivity::class.java).setup().get()
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh host and dialog.
     */
    private val dialog = AnywhereSelectCategoryDialog.newInstance()

    private fun open() {
        dialog.show(host.supportFragmentManager, "categories")
        ShadowLooper.idleMainLooper()
    }

    private fun row(i: Int): TextView =
        dialog.requireView().findViewById<RecyclerView>(R.id.rvCategories).getChildAt(i).findViewById(R.id.textViewCategory)

    /**
     * Index 0 of the relative drawables is the start icon.
     */
    private fun tick(i: Int) = shadowOf(row(i).compoundDrawablesRelative[0]).createdFromResId

    private fun click(id: Int) {
        dialog.requireView().findViewById<Button>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun toggle(i: Int) {
        row(i).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun ticksToggleAndSelectHandsTheListBack() {
        open()
        assertEquals("Grocery", row(1).text.toString())
        // The initial icons mirror the model's flags.
        assertEquals(listOf(R.drawable.ic_tick_green_square, R.drawable.ic_untick_grey_square), listOf(tick(0), tick(1)))
        toggle(1)
        assertEquals(R.drawable.ic_tick_green_square, tick(1))
        click(R.id.buttonSelect)
        // Both are now selected, and the dialog has closed itself after the callback.
        assertEquals(listOf(true, true), host.chosen!!.map { it.isSelected })
        assertNull(host.supportFragmentManager.findFragmentByTag("categories"))
    }

    @Test
    fun selectNeedsOneAndCancelRestoresTheSelection() {
        open()
        toggle(0)
        assertEquals(R.drawable.ic_untick_grey_square, tick(0))
        click(R.id.buttonSelect)
        // With nothing selected, Select only shows a toast: there is no callback and the dialog
        // stays open.
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast())
        assertNull(host.chosen)

        toggle(1)
        click(R.id.buttonCancel)
        // Cancel undoes both toggles made since opening and sends nothing to the host.
        assertEquals(listOf(true, false), host.list.map { it.isSelected })
        assertNull(host.chosen)
        assertNull(host.supportFragmentManager.findFragmentByTag("categories"))
    }
}
