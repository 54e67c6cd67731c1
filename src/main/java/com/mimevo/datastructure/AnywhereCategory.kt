package com.mimevo.datastructure

import com.google.gson.annotations.SerializedName

/**
 * A category of an "anywhere" delivery; isSelected follows the user's ticks.
 */
data class AnywhereCategory(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    var isSelected: Boolean = false
)
