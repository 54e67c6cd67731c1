/*
 * Checks how CityDropdownAdapter colours its first entry in a Spinner's closed view and in its
 * drop-down. Each spinner() call builds a new Spinner with a fresh adapter over the same three
 * entries. It makes that Spinner the activity's only content and runs the main looper so the
 * Spinner has a selected view. The two extension helpers then read the text colour of the closed
 * view and of every drop-down row.
 */
package product.clicklabs.jugnoo.adapters

import android.app.Activity
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import product.clicklabs.jugnoo.R

@RunWith(RobolectricTestRunner::class)
class CityDropdownAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val light = activity.getColor(R.color.text_color_light)
    private val dark = activity.getColor(R.color.text_color)

    private fun spinner(selectedPosition: Int): Spinner {
        val spinner = Spinner(activity)
        spinner.adapter = CityDropdownAdapter(activity, android.R.layout.simple_spinner_item,
            listOf("Select city", "Delhi", "Mumbai"), selectedPosition)
        activity.setContentView(spinner)
        // Without running the queued layout work the spinner has no selectedView yet, and
        // closedColor's cast would fail.
        ShadowLooper.idleMainLooper()
        return spinner
    }

    private fun Spinner.closedColor() = (selectedView as TextView).currentTextColor

    /**
     * Passing null as the convertView makes the adapter build each row afresh, so positions 0 to 2
     * give light, dark, dark for both spinners below.
     */
    private fun Spinner.dropDownColors() =
        (0..2).map { (adapter.getDropDownView(it, null, this) as TextView).currentTextColor }

    @Test
    fun firstEntryIsLightWhileUnchosenAndAlwaysInTheDropDown() {
        val unchosen = spinner(0)
        assertEquals("Select city", (unchosen.selectedView as TextView).text.toString())
        assertEquals(light, unchosen.closedColor())
        unchosen.setSelection(1)
        ShadowLooper.idleMainLooper()
        assertEquals(dark, unchosen.closedColor())
        assertEquals(listOf(light, dark, dark), unchosen.dropDownColors())

        // Built with position 2 and then moved back to 0, the first entry counts as chosen and
        // shows dark, unlike the spinner built with position 0.
        val chosen = spinner(2)
        chosen.setSelection(0)
        ShadowLooper.idleMainLooper()
        assertEquals(dark, chosen.closedColor())
        assertEquals(listOf(light, dark, dark), chosen.dropDownColors())
    }
}
