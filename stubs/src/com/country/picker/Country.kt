package com.country.picker
// Stand-in for the country picker library (not served): a country and its dial code.

data class Country(val code: String, val name: String, val dialCode: String) {
    override fun toString() = "$name ($dialCode)"
}
