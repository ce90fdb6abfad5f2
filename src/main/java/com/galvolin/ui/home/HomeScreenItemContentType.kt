package com.galvolin.ui.home

import com.galvolin.data.Todo

// Maps a list index to the content type of the item at that index.
class HomeScreenItemContentType(
    private val contentType: (Todo) -> Any?,
    private val items: List<Todo>
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? { return contentType(items[index]) }
}
