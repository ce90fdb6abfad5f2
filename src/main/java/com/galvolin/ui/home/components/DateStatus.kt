/*
 * Defines four fixed status constants, whose ordinals follow declaration order: TODAY 0 through
 * PAST 3.
 */
package com.galvolin.ui.home.components

enum class DateStatus {
    TODAY,
    UPCOMING,
    URGENT,
    PAST
}
