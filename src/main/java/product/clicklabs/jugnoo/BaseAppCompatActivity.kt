/*
 * Each subclass gets the wrapped context in attachBaseContext, before onCreate, so strings read
 * through it come from Restring.
 */
package product.clicklabs.jugnoo

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import dev.b3nedikt.restring.Restring

open class BaseAppCompatActivity : AppCompatActivity() {
    /**
     * The screens read their strings through Restring, so downloaded strings replace the app's own.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Restring.wrapContext(newBase))
    }
}
