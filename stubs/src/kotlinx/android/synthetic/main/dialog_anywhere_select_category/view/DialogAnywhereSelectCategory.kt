package kotlinx.android.synthetic.main.dialog_anywhere_select_category.view
// Stand-in for the Kotlin Android Extensions accessors of dialog_anywhere_select_category.

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import product.customer.pikup.R

/**
 * A missing id throws here, while the plugin's accessor returned null.
 */
val View.tvSelectCategoryLabel: TextView get() = findViewById(R.id.tvSelectCategoryLabel)!!
val View.tvSelectCategoryNote: TextView get() = findViewById(R.id.tvSelectCategoryNote)!!
val View.buttonCancel: Button get() = findViewById(R.id.buttonCancel)!!
val View.buttonSelect: Button get() = findViewById(R.id.buttonSelect)!!
val View.rvCategories: RecyclerView get() = findViewById(R.id.rvCategories)!!
