/*
 * Animates by redrawing itself. Each onDraw while spinning paints a 270-degree arc, moves its
 * start 10 degrees and asks for the next frame, so clearing the flag ends the loop. Stopping also
 * resets the angle, so the next spin starts at 0.
 */
package product.clicklabs.jugnoo.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import product.clicklabs.jugnoo.R

/**
 * A spinning arc shown while something loads.
 */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var isSpinning = false
        private set
    private var angle = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.theme_color)
    }
    private val bounds = RectF()

    fun spin() {
        isSpinning = true
        invalidate()
    }

    fun stopSpinning() {
        isSpinning = false
        angle = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isSpinning) return
        val inset = paint.strokeWidth
        // Insetting by the stroke width keeps the centred stroke inside the view.
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, angle, 270f, false, paint)
        // The modulo keeps the angle between 0 and 350, and 36 frames make one full turn.
        angle = (angle + 10f) % 360f
        postInvalidateOnAnimation()
    }
}
