/*
 * onCreate publishes the instance, and getInstance before that throws because the field is
 * lateinit. isOnline asks the connectivity service on each read and is false without an active
 * network.
 */
package product.clicklabs.jugnoo

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    @Suppress("DEPRECATION")
    val isOnline: Boolean
        get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance
    }
}
