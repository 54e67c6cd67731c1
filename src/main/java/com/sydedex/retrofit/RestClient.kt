/*
 * A new Retrofit is built on every getApiInterface, so a changed serverUrl in HippoConfig applies
 * to later calls. The HTTP client and the main-thread handler are created once, and the callback
 * executor posts every answer to the main looper.
 */
package com.sydedex.retrofit

import android.os.Handler
import android.os.Looper
import com.sydedex.HippoConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {
    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The SDK server's API on HippoConfig's server URL; answers arrive on the main thread.
     */
    fun getApiInterface(): ApiInterface = Retrofit.Builder()
        .baseUrl(HippoConfig.getInstance().serverUrl)
        .client(client)
        .callbackExecutor { mainHandler.post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiInterface::class.java)
}
