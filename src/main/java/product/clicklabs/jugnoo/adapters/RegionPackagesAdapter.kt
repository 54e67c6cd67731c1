/*
 * The callback holds the selection: each bind asks it for the selected package. A click tells it
 * the new one, rebinds every row and scrolls to the tapped row. Rows are plain TextViews whose
 * lines are joined from the package's fields.
 */
package product.clicklabs.jugnoo.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.retrofit.model.Package
import product.clicklabs.jugnoo.utils.Utils

/**
 * The packages of a rental or outstation region: name, hours and distance, and fare; the
 * selected one is highlighted.
 */
class RegionPackagesAdapter(private val context: Context,
                            private val packages: ArrayList<Package>,
                            private val currency: String?,
                            private val distanceUnit: String?,
                            private val recyclerView: RecyclerView,
                            private val typeface: Typeface,
                            private val callback: OnSelectedCallback) : RecyclerView.Adapter<RegionPackagesAdapter.ViewHolder>() {

    /**
     * The adapter keeps no selection of its own; it reads the selection here on every bind.
     */
    interface OnSelectedCallback {
        fun onRegionPackageSelected(selectedPackage: Package)
        fun getSelectedRegionPackage(): Package?
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The root of the row layout must be a TextView, and the typeface is set once per holder
         * rather than on each bind.
         */
        val textView = LayoutInflater.from(context).inflate(R.layout.list_item_region_package, parent, false) as TextView
        textView.typeface = typeface
        return ViewHolder(textView)
    }

    override fun getItemCount() = packages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val regionPackage = packages[position]
        // The pattern 0.# keeps one decimal and drops a trailing zero, so 2.0 gives "2" and 1.46
        // gives "1.5".
        val number = DecimalFormat("0.#")
        // Builds the name, "hours · distance" and fare lines, dropping nulls: duration 4 and
        // distance 40 with km give "4 hr · 40 km". With both missing, the middle entry is an empty
        // line.
        holder.textView.text = listOfNotNull(
            regionPackage.packageName,
            listOfNotNull(regionPackage.duration?.let { number.format(it) + " hr" },
                regionPackage.distance?.let { number.format(it) + " " + (distanceUnit ?: "") }).joinToString(" · "),
            regionPackage.fare?.let { Utils.formatCurrencyValue(currency, it) }
        ).joinToString("\n")
        // Packages are compared with the equals of Package, so an equal copy also counts as
        // selected.
        val selected = regionPackage == callback.getSelectedRegionPackage()
        holder.textView.setBackgroundColor(ContextCompat.getColor(context, if (selected) R.color.theme_color else R.color.menu_item_selector_color_F7))
        holder.textView.setTextColor(ContextCompat.getColor(context, if (selected) R.color.button_text_color else R.color.text_color))
        holder.textView.setOnClickListener {
            callback.onRegionPackageSelected(regionPackage)
            // Every row is rebound, so the previous selection loses its highlight.
            notifyDataSetChanged()
            // A holder that is no longer bound reports -1, which is clamped to the first row.
            recyclerView.smoothScrollToPosition(holder.adapterPosition.coerceAtLeast(0))
        }
    }
}
