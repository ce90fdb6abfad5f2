/*
 * Immutable snapshot of the detail screen's fields, with selectId defaulting to -1.
 */
package com.galvolin.ui.detail

data class DetailViewState(
    val todo: String = "",
    val time: String = "",
    val description: String = "",
    val selectId: Long = -1,
)
