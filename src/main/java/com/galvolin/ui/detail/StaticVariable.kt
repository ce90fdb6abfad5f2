/*
 * Keeps one mutable, process-wide string, sTimeText, in a companion object.
 */
package com.galvolin.ui.detail

class StaticVariable {
    companion object {
        var sTimeText: String = ""
    }
}
