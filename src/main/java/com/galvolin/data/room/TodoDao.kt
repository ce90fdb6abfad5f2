package com.galvolin.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvolin.data.Todo
import kotlinx.coroutines.flow.Flow

@Dao
interface TodoDao {

    /**
     * REPLACE overwrites a row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(todo: Todo)

    // Clears the entire Todo list
    @Query("DELETE FROM Todo")
    suspend fun deleteAllTodo()

    /**
     * The date column sorts as text.
     */
    @Query("SELECT * from Todo ORDER BY date ASC")
    fun selectAll(): Flow<List<Todo>>

    @Query("DELETE FROM Todo WHERE id = :id")
    suspend fun delete(id: Long) // deletes the row with this primary key


    /**
     * Leaves isComplete untouched; an unmatched id changes nothing.
     */
    @Query("UPDATE Todo SET title=:title,date=:date,description=:description WHERE id=:id")
    suspend fun updateTodo(id: Long, title: String,date: String,description: String)


}
