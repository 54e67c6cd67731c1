package product.clicklabs.jugnoo

import androidx.appcompat.app.AppCompatActivity

open class BaseAppCompatActivity : AppCompatActivity() {
    /**
     * Back as the screen's own back handling does it; screens with their own rules override it.
     */
    open fun performBackPressed() {
        onBackPressed()
    }
}
