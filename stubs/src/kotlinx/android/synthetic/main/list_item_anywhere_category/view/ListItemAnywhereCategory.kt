package kotlinx.android.synthetic.main.list_item_anywhere_category.view
// Stand-in for the Kotlin Android Extensions accessor of list_item_anywhere_category.

import android.view.View
import android.widget.TextView
import product.customer.pikup.R

/**
 * A missing id throws here, while the plugin returned null.
 */
val View.textViewCategory: TextView get() = findViewById(R.id.textViewCategory)!!
