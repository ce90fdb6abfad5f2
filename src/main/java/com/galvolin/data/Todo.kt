package com.galvolin.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "Todo")
data class Todo(
    val title: String,
    val date: String,
    val description: String,
    val isComplete: Boolean = false,
    @PrimaryKey(autoGenerate = true) val id: Long = 0L
)
