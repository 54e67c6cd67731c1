/*
 * Holds one lazily built OkHttp client and makes a new Retrofit 1 adapter over it on each
 * getApiService or getBranchApi call. Because the adapter is rebuilt each time, a base URL change
 * in Config takes effect on the next call.
 */
package product.clicklabs.jugnoo.retrofit

import com.jakewharton.retrofit.Ok3Client
import okhttp3.OkHttpClient
import product.clicklabs.jugnoo.config.Config
import retrofit.RestAdapter

/**
 * Builds the API clients on the current base URLs. Every call goes through one OkHttp client
 * that tries a request up to three times when the connection fails.
 */
object RestClient {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(CustomRetryInterceptor(3)).build()
    }

    @JvmStatic
    fun getApiService(): ApiService = restAdapter(Config.getServerUrl()).create(ApiService::class.java)

    @JvmStatic
    fun getBranchApi(): BranchApi = restAdapter(Config.getBranchUrl()).create(BranchApi::class.java)

    // The full log level keeps each answer's body as bytes, which callers read again.
    private fun restAdapter(endpoint: String): RestAdapter = RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setClient(Ok3Client(okHttpClient))
        .setLogLevel(RestAdapter.LogLevel.FULL)
        .build()
}
