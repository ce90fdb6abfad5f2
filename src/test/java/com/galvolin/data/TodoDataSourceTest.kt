/*
 * Runs the data source against the app's shared Room database under Robolectric. It also opens a
 * hand-built version 1 database file to check that the file is upgraded. The data tests clear the
 * store first and insert two dates in reverse order, so each assertion shows ordering and id
 * handling rather than insertion order.
 */
package com.galvolin.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galvolin.Graph
import com.galvolin.clearDates
import com.galvolin.data.room.TodoDatabase
import com.galvolin.storeDates
import com.galvolin.storedDates
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoDataSourceTest {
    /**
     * Stored before sooner, so any order seen on reading comes from the stored rows, not from
     * insertion.
     */
    private val later = Todo("Party", "12/24/2026", "Gifts")
    private val sooner = Todo("Dentist", "01/05/2026", "Checkup")

    @Test
    fun selectAllGivesTheDatesInDateTextOrder() {
        clearDates()
        storeDates(later, sooner)
        // Ids are reset to 0 because the database assigns them. Dentist's date text starts with 01
        // and Party's with 12, so text order puts Dentist first.
        assertEquals(listOf(sooner, later), storedDates().map { it.copy(id = 0) })
    }

    @Test
    fun updateAndDeleteTouchOnlyThatId() {
        clearDates()
        storeDates(later, sooner)
        // Destructuring relies on that order, so the first row is Dentist and the second is Party.
        val (dentist, party) = storedDates()
        runBlocking { Graph.todoRepo.updateTodo(dentist.id, "Doctor", "02/01/2026", "Blood test") }
        // The Party row must come back unchanged, id included.
        assertEquals(listOf(Todo("Doctor", "02/01/2026", "Blood test", id = dentist.id), party), storedDates())

        // The stored Party is passed because delete reads only its assigned id.
        runBlocking { Graph.todoRepo.deleteTodo(party) }
        assertEquals(listOf(dentist.id), storedDates().map { it.id })
    }

    @Test
    fun aVersionOneFileOpensMigrated() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val file = context.getDatabasePath("todo_db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Version 1 layout: an isComplete column and no description column.
            it.execSQL(
                "CREATE TABLE Todo (title TEXT NOT NULL, date TEXT NOT NULL, isComplete INTEGER NOT NULL, " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
            )
            it.execSQL("INSERT INTO Todo (title, date, isComplete) VALUES ('Dentist', '01/05/2026', 0)")
            // The user version marks the file as schema 1, which Room compares with its own
            // version when it opens the file.
            it.version = 1
        }
        // Opens the file through a new singleton, and puts back the one that other tests share.
        val instance = TodoDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val shared = instance.get(null)
        // With the field empty, getDatabase builds a new instance that opens this file.
        instance.set(null, null)
        try {
            val database = TodoDatabase.getDatabase(context)
            val rows = runBlocking { database.todoDao().selectAll().first() }
            // Closed before the shared instance is restored, so this file is not left open.
            database.close()
            // The row keeps its title, date and id 1 and comes back with an empty description.
            assertEquals(listOf(Todo("Dentist", "01/05/2026", "", id = 1)), rows)
        } finally {
            instance.set(null, shared)
        }
    }
}
