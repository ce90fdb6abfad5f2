package com.galvolin.ui.home

import com.galvolin.data.Todo

/**
 * Defaults are what the screen shows before any data arrives.
 */
data class HomeViewState(
        val todoList: List<Todo> = emptyList(),
        val selected: Boolean = false
    )
