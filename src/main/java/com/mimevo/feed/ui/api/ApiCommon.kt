/*
 * Checks connectivity, then posts the params to the named path and reads the raw body twice: as
 * JSON for the flag and message, and with Gson into the callback's type. An answer that ends the
 * session stops at SplashNewActivity.checkIfTrivialAPIErrors. A complete flag goes to onSuccess
 * and any other flag goes to onError. Transport or parse failures go to onError with a null
 * object. Whenever a callback returns false for a failure, a dialog is shown in its place.
 */
package com.mimevo.feed.ui.api

import android.app.Activity
import android.view.View
import com.google.gson.Gson
import org.json.JSONObject
import product.clicklabs.jugnoo.JSONParser
import product.clicklabs.jugnoo.MyApplication
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.datastructure.ApiResponseFlags
import product.clicklabs.jugnoo.home.HomeUtil
import product.clicklabs.jugnoo.retrofit.RestClient
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Utils
import java.lang.reflect.ParameterizedType
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.mime.TypedByteArray

/**
 * Posts a server call and hands its answer, read as the callback's type, to the callback.
 * The callback must be a subclass that names its type, e.g. object : APICommonCallback<X>().
 */
class ApiCommon<T>(private val activity: Activity) {

    fun execute(params: HashMap<String, String>, apiName: ApiName, callback: APICommonCallback<T>) {
        if (!MyApplication.getInstance().isOnline) {
            // While offline nothing is posted; the dialog's positive button runs execute again
            // with the same arguments, which checks connectivity again.
            if (!callback.onNotConnected()) {
                DialogPopup.dialogNoInternet(activity, activity.getString(R.string.alert_connection_lost),
                    activity.getString(R.string.alert_connection_lost_desc), object : Utils.AlertCallBackWithButtonsInterface {
                        override fun positiveClick(view: View) {
                            execute(params, apiName, callback)
                        }

                        override fun neutralClick(view: View) {}

                        override fun negativeClick(view: View) {}
                    })
            }
            return
        }
        HomeUtil.addDefaultParams(params)
        // T is read from the callback's own class, so object : APICommonCallback<LoginResponse>()
        // gives LoginResponse; a callback whose direct superclass names no type argument throws
        // here, before anything is posted.
        val type = (callback.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        RestClient.getApiService().post(apiName.path, params, object : Callback<Response> {
            override fun success(ignored: Response?, response: Response) {
                // This comes first, so the caller's loading dialog closes even when parsing fails.
                DialogPopup.dismissLoadingDialog()
                try {
                    val body = String((response.body as TypedByteArray).bytes)
                    val jObj = JSONObject(body)
                    if (SplashNewActivity.checkIfTrivialAPIErrors(activity, jObj)) return
                    // Gson parses the body for error flags as well, so onError also receives the
                    // parsed object.
                    val t: T = Gson().fromJson(body, type)
                    // An answer without a flag counts as complete.
                    val flag = jObj.optInt("flag", ApiResponseFlags.ACTION_COMPLETE.ordinal)
                    val message = JSONParser.getServerMessage(jObj)
                    if (flag == ApiResponseFlags.ACTION_COMPLETE.ordinal) {
                        callback.onSuccess(t, message, flag)
                    } else if (!callback.onError(t, message, flag)) {
                        DialogPopup.alertPopup(activity, "", message)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by onSuccess or onError also land here, so a callback can
                    // receive onError after onSuccess.
                    e.printStackTrace()
                    failed(callback)
                }
            }

            override fun failure(error: RetrofitError) {
                DialogPopup.dismissLoadingDialog()
                failed(callback)
            }
        })
    }

    private fun failed(callback: APICommonCallback<T>) {
        val message = activity.getString(R.string.alert_connection_lost_please_try_again)
        if (!callback.onError(null, message, ApiResponseFlags.ACTION_FAILED.ordinal)) {
            DialogPopup.alertPopup(activity, "", message)
        }
    }
}
