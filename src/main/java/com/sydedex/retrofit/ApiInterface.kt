/*
 * Every call posts form fields from a CommonParams map and is enqueued through a ResponseResolver;
 * paths resolve against the server URL in HippoConfig.
 */
package com.sydedex.retrofit

import com.google.gson.JsonObject
import com.sydedex.model.shareurl.ShareUrlModel
import com.sydedex.optless.NotpResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The calling SDK's server and its WhatsApp (notp) sign-in service.
 */
interface ApiInterface {
    @FormUrlEncoded
    @POST("api/conversation/createInviteLink")
    fun createInviteLink(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<ShareUrlModel>

    /**
     * The answer stays raw JSON so HippoConfig can parse it and also pass it on unchanged.
     */
    @FormUrlEncoded
    @POST("api/notp/otp_status")
    fun getOtpStatus(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<JsonObject>

    /**
     * Both notp calls use NotpResponse as their answer.
     */
    @FormUrlEncoded
    @POST("api/notp/create_session")
    fun createNotpSession(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<NotpResponse>

    @FormUrlEncoded
    @POST("api/notp/user_detail")
    fun getNotpUserDetail(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<NotpResponse>
}
