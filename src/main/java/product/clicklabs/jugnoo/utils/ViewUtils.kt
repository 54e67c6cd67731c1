/*
 * Window and layout helpers; with the decor no longer fitting system windows, layouts must apply
 * the bar insets themselves.
 */
package product.clicklabs.jugnoo.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat

/**
 * Lets the content draw under a transparent status bar.
 */
fun makeStatusBarTransparent(activity: Activity) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    activity.window.statusBarColor = Color.TRANSPARENT
}

fun View.setMarginTop(marginTop: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = marginTop
        layoutParams = it
    }
}
