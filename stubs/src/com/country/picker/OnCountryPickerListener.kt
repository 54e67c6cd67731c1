package com.country.picker
// Stand-in for the country picker library's listener.

interface OnCountryPickerListener<T> {
    fun onSelectCountry(country: T?)
}
