package product.clicklabs.jugnoo

import androidx.appcompat.app.AppCompatActivity

open class BaseAppCompatActivity : AppCompatActivity()
