package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.mimevo.feed.models.FeedCommonResponse
import com.sydedex.database.UserDetails
import product.clicklabs.jugnoo.datastructure.AutoData
import product.clicklabs.jugnoo.datastructure.UserData

/**
 * The server's answer to a login: the user, their ride data, their settings and their calling-SDK account.
 */
class LoginResponse(
    @SerializedName("user_data") val userData: UserData? = null,
    @SerializedName("autos") val autos: AutoData? = null,
    @SerializedName("pickup") val pickup: WayPointLocation? = null,
    @SerializedName("drop") val drop: WayPointLocation? = null,
    @SerializedName("fugu_key") val fuguKey: String? = null,
    @SerializedName("hippo_user") val hippoUser: UserDetails? = null,
    @SerializedName("user_settings") val userSettings: JsonObject? = null
) : FeedCommonResponse()
