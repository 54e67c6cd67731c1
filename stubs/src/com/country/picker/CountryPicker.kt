/*
 * Builder stores the listener for build(); showDialog gives a PickerDialog the picker, whose
 * lazily built, name-sorted countries it lists, passing the tapped one to the listener.
 */
package com.country.picker
// Stand-in for the country picker library (not served): lists libphonenumber's regions with their
// dial codes in a dialog and reports the one picked.

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class CountryPicker private constructor(private val listener: OnCountryPickerListener<Country>?) {

    val countries: List<Country> by lazy {
        val util = PhoneNumberUtil.getInstance()
        util.supportedRegions.map { Country(it, Locale("", it).displayCountry, "+" + util.getCountryCodeForRegion(it)) }
            .sortedBy { it.name }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        PickerDialog().also { it.picker = this }.show(fragmentManager, PickerDialog::class.java.name)
    }

    class PickerDialog : DialogFragment() {
        var picker: CountryPicker? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val countries = picker?.countries ?: emptyList()
            return AlertDialog.Builder(requireContext())
                .setItems(countries.map { it.toString() }.toTypedArray()) { _, which ->
                    picker?.listener?.onSelectCountry(countries[which])
                }.create()
        }
    }

    class Builder {
        private var listener: OnCountryPickerListener<Country>? = null

        fun with(context: Context) = this

        fun listener(listener: OnCountryPickerListener<Country>) = apply { this.listener = listener }

        fun build() = CountryPicker(listener)
    }
}
