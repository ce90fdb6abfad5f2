package com.galvolin.ui.theme

/**
 * Defines the style of the status bar.
 */
enum class StatusBarStyle {
    /**
     * Primary color background.
     */
    PRIMARY,

    /**
     * Surface color background.
     */
    SURFACE,

    /**
     * Transparent background.
     */
    TRANSPARENT
}
