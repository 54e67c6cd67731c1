/*
 * Declares the app server's form-encoded POST calls for Retrofit 1. Each call takes a Callback, so
 * it runs asynchronously, and the adapter's converter parses the answer into the callback's type.
 */
package product.clicklabs.jugnoo.retrofit

import product.clicklabs.jugnoo.retrofit.model.LeaderboardItemResponse
import product.clicklabs.jugnoo.retrofit.model.LeaderboardResponse
import retrofit.Callback
import retrofit.client.Response
import retrofit.http.Field
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import retrofit.http.Path

/**
 * The app server's calls.
 */
interface ApiService {

    /**
     * Any form call by its path; the callback gets the raw answer.
     */
    @FormUrlEncoded
    @POST("/{path}")
    fun post(@Path(value = "path", encode = false) path: String, @FieldMap params: Map<String, String>, callback: Callback<Response>)

    @FormUrlEncoded
    @POST("/get_leaderboard_campaign")
    fun getleaderboardCampaign(@Field("access_token") accessToken: String, callback: Callback<LeaderboardResponse>)

    @FormUrlEncoded
    @POST("/get_leaderboard_campaign_logs")
    fun getleaderboardCampaignLogs(@Field("access_token") accessToken: String, @Field("client_id") clientId: String,
                                   @Field("list_size") listSize: String, callback: Callback<LeaderboardItemResponse>)
}
