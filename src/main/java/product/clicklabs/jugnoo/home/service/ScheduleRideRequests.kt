/*
 * Posts schedule-ride forms on the calling thread and hands each answer string, together with its
 * model, to a callback. onHandleIntentLaunch passes the return trip to the service's
 * hitReturnTripScheduleRide, stores whatever comes back on the model, and asks the service to
 * check only when the answer is non-null. hitScheduleRideLongTimeoutBlock never throws to its
 * caller, because any failure is turned into a JSON answer flagged ACTION_FAILED.
 */
package product.clicklabs.jugnoo.home.service

import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.datastructure.ApiResponseFlags
import product.clicklabs.jugnoo.home.models.ScheduleRideModel
import product.clicklabs.jugnoo.retrofit.RestClient

/**
 * After the outbound answer: sends the return trip when there is one and records its answer.
 * A null answer means no return trip was asked for, and the outbound answer went out alone.
 */
fun onHandleIntentLaunch(service: ScheduleRideIntentService, scheduleRideModel: ScheduleRideModel, scheduleRideParams: HashMap<String, String>) {
    service.hitReturnTripScheduleRide(scheduleRideModel, scheduleRideParams) { model, response ->
        model.responseStrReturn = response
        model.responseReturnReceived = true
        if (response != null) {
            service.checkIfResponsesReceived(model)
        }
    }
}

/**
 * newBuilder shares the base client's connection pool and interceptors, so the retry interceptor
 * applies here too, and lazy builds the client once on first use.
 */
private val longTimeoutClient by lazy {
    RestClient.okHttpClient.newBuilder()
        .connectTimeout(2, TimeUnit.MINUTES)
        .readTimeout(3, TimeUnit.MINUTES)
        .writeTimeout(2, TimeUnit.MINUTES)
        .build()
}

/**
 * Posts the schedule-ride request and waits for the server, for minutes if need be. The
 * callback gets the answer's body, or a failed answer carrying the error.
 */
fun hitScheduleRideLongTimeoutBlock(scheduleRideParams: HashMap<String, String>,
                                    callback: (scheduleRideModel: ScheduleRideModel, response: String?) -> Unit,
                                    scheduleRideModel: ScheduleRideModel) {
    val response = try {
        val body = FormBody.Builder().apply { scheduleRideParams.forEach { (key, value) -> add(key, value) } }.build()
        val request = Request.Builder().url(Config.getServerUrl() + "/schedule_ride").post(body).build()
        // execute blocks until the answer arrives or a timeout fires, which can take minutes, so
        // this must run off the main thread. use closes the response even when reading the body
        // throws.
        longTimeoutClient.newCall(request).execute().use { it.body!!.string() }
    } catch (e: Exception) {
        // A timeout, for example, yields {"flag":<ACTION_FAILED
        // ordinal>,"error":"java.net.SocketTimeoutException: timeout"}, so the callback always
        // gets a non-null string.
        JSONObject().put("flag", ApiResponseFlags.ACTION_FAILED.ordinal).put("error", e.toString()).toString()
    }
    callback(scheduleRideModel, response)
}
