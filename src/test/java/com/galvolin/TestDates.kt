/*
 * Test helpers that clear, fill and read the shared database synchronously through Graph, and that
 * walk a view tree to find a view by its type.
 */
package com.galvolin

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.galvolin.data.Todo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

// The database singleton outlives each test in a Robolectric sandbox: each test starts by clearing it.
fun clearDates() = runBlocking { Graph.database.todoDao().deleteAllTodo() }

/**
 * Inserts the rows one at a time in argument order.
 */
fun storeDates(vararg todos: Todo) = runBlocking { todos.forEach { Graph.todoRepo.insertTodo(it) } }

/**
 * first() blocks until the Flow emits, then takes that current list.
 */
fun storedDates(): List<Todo> = runBlocking { Graph.todoRepo.selectAll.first() }

/**
 * Depth-first, with each parent before its children.
 */
fun View.views(): Sequence<View> =
    sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.views() } ?: emptySequence())

/**
 * Returns the first match in that order, or null.
 */
inline fun <reified T : View> View.findView(): T? = views().filterIsInstance<T>().firstOrNull()
