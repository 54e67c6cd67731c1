package com.mimevo.datastructure

/**
 * A category of an "anywhere" delivery; isSelected follows the user's ticks.
 */
data class AnywhereCategory(
    val id: Int?,
    val name: String?,
    var isSelected: Boolean = false
)
