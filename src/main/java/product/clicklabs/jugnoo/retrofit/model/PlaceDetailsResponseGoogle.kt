/*
 * Gson model holding the result object of a place details response.
 */
package product.clicklabs.jugnoo.retrofit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlaceDetailsResponseGoogle {
    @SerializedName("result")
    @Expose
    var googleResult: Result? = null
}
