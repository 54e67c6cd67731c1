/*
 * Builds the app's alert, retry and loading dialogs. Two-button dialogs are shown with null button
 * handlers and then rewired through onButton. This order is needed because getButton returns the
 * buttons only after show. A single loading dialog is kept in a shared field: showing one closes
 * the previous one, and dismissing always clears the field.
 */
package product.clicklabs.jugnoo.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import product.clicklabs.jugnoo.R

object DialogPopup {

    /**
     * Keeps the shown dialog, and through it its activity, until dismissLoadingDialog runs.
     */
    private var loadingDialog: Dialog? = null

    fun alertPopup(activity: Activity, title: String?, message: String?) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.dialog_ok, null).show()
    }

    fun alertPopupLeftOriented(activity: Activity, title: String?, message: String?, showTitle: Boolean, cancelable: Boolean, isHtml: Boolean) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(if (showTitle) title else null)
            .setMessage(if (isHtml) Html.fromHtml(message ?: "", Html.FROM_HTML_MODE_LEGACY) else message)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.dialog_ok, null).show()
        // The message view exists only after show; when it is not found, the alignment stays
        // unchanged.
        dialog.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.START
    }

    fun alertPopupTwoButtonsWithListeners(activity: Activity, title: String?, message: String?, okText: String, cancelText: String,
                                          okListener: View.OnClickListener, cancelListener: View.OnClickListener,
                                          cancelable: Boolean, showTitle: Boolean) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(if (showTitle) title else null).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(okText, null).setNegativeButton(cancelText, null).show()
        dialog.onButton(DialogInterface.BUTTON_POSITIVE) { okListener.onClick(it) }
        dialog.onButton(DialogInterface.BUTTON_NEGATIVE) { cancelListener.onClick(it) }
    }

    fun dialogNoInternet(activity: Activity, title: String?, message: String?, callback: Utils.AlertCallBackWithButtonsInterface) {
        val dialog = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.dialog_retry, null).setNegativeButton(R.string.dialog_cancel, null).show()
        dialog.onButton(DialogInterface.BUTTON_POSITIVE) { callback.positiveClick(it) }
        dialog.onButton(DialogInterface.BUTTON_NEGATIVE) { callback.negativeClick(it) }
    }

    /**
     * Setting the button's own listener removes the builder's automatic dismiss, so this dismisses
     * first and then runs the action with the clicked button.
     */
    private fun AlertDialog.onButton(which: Int, action: (View) -> Unit) {
        getButton(which).setOnClickListener {
            dismiss()
            action(it)
        }
    }

    fun showLoadingDialog(activity: Activity, message: String?) {
        // Closing any earlier dialog first keeps at most one on screen.
        dismissLoadingDialog()
        val layout = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(48, 48, 48, 48)
            // These sizes and paddings are raw pixels, not dp, so they look smaller on denser
            // screens.
            addView(ProgressWheel(activity).apply { spin() }, LinearLayout.LayoutParams(96, 96))
            addView(TextView(activity).apply { text = message; setPadding(32, 0, 0, 0) })
        }
        loadingDialog = Dialog(activity).apply {
            setContentView(layout)
            // The back key cannot close it; only dismissLoadingDialog does.
            setCancelable(false)
            show()
        }
    }

    fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialog = null
    }

    fun showTermsAndConditionsAlert(context: Context) {
        AlertDialog.Builder(context).setTitle(R.string.login_screen_tv_splash_terms_second)
            .setMessage(context.getString(R.string.login_screen_tv_splash_terms) + " " + context.getString(R.string.login_screen_tv_splash_terms_second))
            .setPositiveButton(R.string.dialog_ok, null).show()
    }
}
