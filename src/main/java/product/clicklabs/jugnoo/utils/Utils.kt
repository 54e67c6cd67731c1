/*
 * Small stateless helpers for UI, money and phone numbers; no function depends on another
 * function's state.
 */
package product.clicklabs.jugnoo.utils

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

object Utils {

    fun setStatusBarColor(colorRes: Int, activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    fun showToast(context: Context, message: String?) {
        showToast(context, message, Toast.LENGTH_SHORT)
    }

    fun showToast(context: Context, message: String?, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    /**
     * The dp value is multiplied by density and toInt truncates: 10dp at density 2.75 gives 27.5,
     * returned as 27.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun formatCurrencyValue(currency: String?, value: String): String =
        formatCurrencyValue(currency, value.toDoubleOrNull() ?: 0.0)

    /**
     * The currency's symbol followed by the amount with at most two decimals, e.g. "₹120.5".
     */
    fun formatCurrencyValue(currency: String?, value: Double): String {
        val symbol = try {
            // A null or unknown code makes getInstance throw; the code text itself is then shown
            // instead, or nothing for null.
            Currency.getInstance(currency).getSymbol(Locale.getDefault())
        } catch (e: Exception) {
            currency ?: ""
        }
        // Trailing zeros drop: 120.50 prints as 120.5 and 120.0 as 120, while 3.456 rounds
        // half-even to 3.46.
        return symbol + DecimalFormat("0.##").format(value)
    }

    /**
     * The video id of a YouTube link (watch?v=, youtu.be/ or /embed/), or the text itself when it
     * is no link.
     */
    fun getYoutubeId(url: String?): String {
        if (url == null) return ""
        // The id is the run of letters, digits, underscores and dashes after the first marker, so
        // 'v=abc_1&t=5' gives 'abc_1'.
        val match = Regex("(?:v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]+)").find(url)
        return match?.groupValues?.get(1) ?: url
    }

    fun hideKeyboard(activity: Activity) {
        activity.currentFocus?.let { hideSoftKeyboard(activity, it) }
    }

    fun hideSoftKeyboard(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A phone number is 7 to 15 digits.
     */
    fun validPhoneNumber(phoneNumber: String): Boolean = phoneNumber.matches(Regex("[0-9]{7,15}"))

    /**
     * The number without separators and without the given dial code in front.
     */
    fun retrievePhoneNumberTenChars(phoneNumber: String?, countryCode: String?): String {
        // A null number gives empty text. With '+91', the input '+91 (987) 654-3210' loses its
        // separators and then its prefix, becoming '9876543210'.
        var number = phoneNumber?.replace(Regex("[\\s()-]"), "") ?: return ""
        if (!countryCode.isNullOrEmpty() && number.startsWith(countryCode)) {
            number = number.substring(countryCode.length)
        }
        return number
    }

    /**
     * The dial code of the SIM's or network's country, else of the device locale, e.g. "+91".
     */
    fun getCountryCode(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The first non-empty source wins, upper-cased to the region form PhoneNumberUtil expects,
        // such as IN.
        val region = listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() }?.uppercase(Locale.ENGLISH) ?: return ""
        val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)
        // PhoneNumberUtil gives 0 for an unknown region, and that is returned as empty text rather
        // than '+0'.
        return if (code == 0) "" else "+$code"
    }

    object DetectHtml {
        /**
         * A '<' followed by a letter and a later '>' counts, so 'a<b>' matches while '1 < 2' does
         * not.
         */
        fun isHtml(text: String?): Boolean = text != null && Regex("<[a-zA-Z][^>]*>").containsMatchIn(text)
    }

    interface AlertCallBackWithButtonsInterface {
        fun positiveClick(view: View)
        fun neutralClick(view: View)
        fun negativeClick(view: View)
    }
}
