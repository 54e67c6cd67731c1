/*
 * Rewrites a view tree's fixed sizes, margins, paddings and, if asked, text sizes in place,
 * walking depth-first from the root. The ratios live in the companion, so all instances share them
 * and the newest construction overwrites them. Xscale hands the x ratio to code that sizes views
 * itself.
 */
package product.clicklabs.jugnoo.utils

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Scales a view tree designed for a designHeight x designWidth screen to the device screen:
 * fixed sizes, margins, paddings and text sizes are multiplied by the width and height ratios.
 */
class ASSL(activity: Activity, rootView: View?, designHeight: Int, designWidth: Int, scaleText: Boolean) {

    init {
        val metrics = activity.resources.displayMetrics
        // For example, a screen 1080 pixels wide against a design width of 720 gives 1.5.
        xScale = metrics.widthPixels.toFloat() / designWidth
        yScale = metrics.heightPixels.toFloat() / designHeight
        rootView?.let { scale(it, scaleText) }
    }

    private fun scale(view: View, scaleText: Boolean) {
        view.layoutParams?.let { lp ->
            if (lp.width > 0) lp.width = (lp.width * xScale).toInt()
            if (lp.height > 0) lp.height = (lp.height * yScale).toInt()
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.setMargins((lp.leftMargin * xScale).toInt(), (lp.topMargin * yScale).toInt(),
                    (lp.rightMargin * xScale).toInt(), (lp.bottomMargin * yScale).toInt())
            }
        }
        view.setPadding((view.paddingLeft * xScale).toInt(), (view.paddingTop * yScale).toInt(),
            (view.paddingRight * xScale).toInt(), (view.paddingBottom * yScale).toInt())
        if (scaleText && view is TextView) {
            // The smaller ratio keeps text fitting in both directions: ratios of 1.5 and 1.2 turn
            // 20px into 24px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * minOf(xScale, yScale))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) scale(view.getChildAt(i), scaleText)
        }
    }

    companion object {
        private var xScale = 1f
        private var yScale = 1f

        @JvmStatic
        fun Xscale(): Float = xScale
    }
}
