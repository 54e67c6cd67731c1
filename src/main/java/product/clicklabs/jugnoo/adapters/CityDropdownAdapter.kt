/*
 * Styles an ArrayAdapter of strings for a spinner: both overrides let ArrayAdapter build or
 * recycle the row, then set a regular typeface and one of two colours on it. selectedPosition is
 * fixed at construction, so the closed view's colour changes only when a new adapter is built.
 */
package product.clicklabs.jugnoo.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.utils.Fonts

/**
 * Colours the first entry lighter than the rest. The closed spinner does this only while
 * selectedPosition is 0, but the open list always does it.
 */
class CityDropdownAdapter(context: Context, resource: Int, objects: List<String>, val selectedPosition:Int) : ArrayAdapter<String>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // ArrayAdapter inflates or reuses convertView and binds the string; non-TextView rows are
        // returned unstyled.
        val textView: View = super.getView(position, convertView, parent)
        if (textView is TextView) {
            textView.typeface = Fonts.mavenRegular(context)
            // Both branches set a colour so recycled rows lose any earlier one. With
            // selectedPosition 0, row 0 is light; with selectedPosition 2, row 0 uses the normal
            // colour.
            if (selectedPosition == 0 && position == 0)
                textView.setTextColor(ContextCompat.getColor(parent.context, R.color.text_color_light))
            else
                textView.setTextColor(ContextCompat.getColor(parent.context, R.color.text_color))
        }

        return textView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val textView: View = super.getDropDownView(position, convertView, parent)
        if (textView is TextView) {
            textView.typeface = Fonts.mavenRegular(context)
            // Ignores selectedPosition, so row 0 of the open list is always light.
            if (position == 0)
                textView.setTextColor(ContextCompat.getColor(parent!!.context, R.color.text_color_light))
            else
                textView.setTextColor(ContextCompat.getColor(parent!!.context, R.color.text_color))
        }
        return textView
    }
}
