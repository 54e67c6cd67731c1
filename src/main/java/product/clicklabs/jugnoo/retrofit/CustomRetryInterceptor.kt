/*
 * Retries a request after IOException, making at most maxRetry attempts and rethrowing the last
 * failure.
 */
package product.clicklabs.jugnoo.retrofit

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class CustomRetryInterceptor (private var maxRetry: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Counted per request, since one interceptor instance serves every call
        var retryNum = 0
        var exception: IOException? = null
        val request = chain.request()

        while (retryNum < maxRetry) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                exception = e
                retryNum++
            }
        }
        // With maxRetry of zero or less, no attempt is made and this generic exception is thrown.
        throw exception ?: IOException("Unknown error occurred during request.")
    }
}
