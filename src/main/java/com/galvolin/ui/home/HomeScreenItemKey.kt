package com.galvolin.ui.home

import com.galvolin.data.Todo

// Maps a list index to the key of the item at that index.
class HomeScreenItemKey(
    private val key: (Todo) -> Any,
    private val items: List<Todo>
) : (Int) -> Any {
    /**
     * Index must lie within items; returned keys must be unique across the list.
     */
    override fun invoke(index: Int): Any { return key(items[index]) }
}
