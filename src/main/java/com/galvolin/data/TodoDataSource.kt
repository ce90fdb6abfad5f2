/*
 * Wraps the Room DAO so callers read every stored date as one Flow and insert, update or delete
 * rows through suspend calls.
 */
package com.galvolin.data

import com.galvolin.data.room.TodoDao
import kotlinx.coroutines.flow.Flow

/**
 * The screens' access to the stored dates; each member hands on to the DAO.
 */
class TodoDataSource(private val todoDao: TodoDao) {
    val selectAll: Flow<List<Todo>> = todoDao.selectAll()

    suspend fun insertTodo(todo: Todo) = todoDao.insert(todo)

    suspend fun updateTodo(id: Long, title: String, date: String, description: String) =
        todoDao.updateTodo(id, title, date, description)

    suspend fun deleteTodo(todo: Todo) = todoDao.delete(todo.id)
}
