/*
 * Posts a BranchUrlRequest as the JSON body to /v1/url and parses the answer into
 * BranchUrlResponse.
 */
package product.clicklabs.jugnoo.retrofit

import product.clicklabs.jugnoo.retrofit.model.BranchUrlRequest
import product.clicklabs.jugnoo.retrofit.model.BranchUrlResponse
import retrofit.Callback
import retrofit.http.Body
import retrofit.http.POST

/**
 * Branch's link API.
 */
interface BranchApi {
    @POST("/v1/url")
    fun generateUrl(@Body request: BranchUrlRequest, callback: Callback<BranchUrlResponse>)
}
