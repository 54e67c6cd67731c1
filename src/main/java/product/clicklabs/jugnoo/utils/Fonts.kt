/*
 * Each weight is a system family from Typeface.create, with bold being the regular family in the
 * BOLD style. The context argument is never read, so null is accepted.
 */
package product.clicklabs.jugnoo.utils

import android.content.Context
import android.graphics.Typeface

/**
 * The app's four text weights, taken from the system's sans-serif families.
 */
object Fonts {
    fun mavenRegular(context: Context?): Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    fun mavenMedium(context: Context?): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    fun mavenBold(context: Context?): Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    fun mavenLight(context: Context?): Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
}
