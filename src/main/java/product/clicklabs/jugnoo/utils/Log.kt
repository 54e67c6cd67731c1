/*
 * Forwards error, verbose and warning messages unchanged to android.util.Log under the caller's
 * tag.
 */
package product.clicklabs.jugnoo.utils

/**
 * The app's log, written to logcat.
 */
object Log {
    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }

    fun v(tag: String, message: String) {
        android.util.Log.v(tag, message)
    }

    fun w(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}
