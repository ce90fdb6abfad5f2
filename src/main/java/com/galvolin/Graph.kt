package com.galvolin

import android.content.Context
import com.galvolin.data.TodoDataSource
import com.galvolin.data.room.TodoDatabase

object Graph {
    lateinit var database: TodoDatabase
        private set

    /**
     * Built on first use; reading it before provide() has set database throws.
     */
    val todoRepo by lazy {
        TodoDataSource(database.todoDao())
    }

    fun provide(context: Context) {
        database = TodoDatabase.getDatabase(context)
    }
}
