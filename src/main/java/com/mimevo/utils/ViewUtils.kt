/*
 * Provides shortcuts for view visibility and a gradient for text; gone hides a view and frees its
 * space, and visible shows it.
 */
package com.mimevo.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import product.clicklabs.jugnoo.R

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Paints the text with the theme's gradient, from the theme colour to its pressed shade.
 */
fun gradientText(textView: TextView) {
    // The width is measured from the current text, so call this again after the text changes;
    // empty text measures 0, which is raised to 1.
    val width = textView.paint.measureText(textView.text.toString()).coerceAtLeast(1f)
    textView.paint.shader = LinearGradient(0f, 0f, width, textView.textSize,
        ContextCompat.getColor(textView.context, R.color.theme_color),
        ContextCompat.getColor(textView.context, R.color.theme_color_pressed), Shader.TileMode.CLAMP)
}
