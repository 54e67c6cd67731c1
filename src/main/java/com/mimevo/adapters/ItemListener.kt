/*
 * Lets a list row report a tap on one of its views.
 */
package com.mimevo.adapters

import android.view.View

/**
 * A click on a view inside a list row; parentView is the row.
 */
interface ItemListener {
    fun onClickItem(viewClicked: View?, parentView: View?)
}
