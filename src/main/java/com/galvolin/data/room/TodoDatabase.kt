package com.galvolin.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galvolin.data.Todo

/**
 * Raising the version needs a matching Migration passed to the builder.
 */
@Database(
    entities = [Todo::class],
    version = 2
)
abstract class TodoDatabase : RoomDatabase() {

    abstract fun todoDao(): TodoDao


    companion object {
        // Singleton prevents multiple instances of database opening
        // at the same time.

        @Volatile // writes are visible to other threads
        private var instance: TodoDatabase? = null

        // Builds the database once; later calls return the cached instance
        fun getDatabase(context: Context): TodoDatabase {
            return instance ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                Companion.instance?.let { return it }
                // The application context keeps the cached database from holding an Activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    TodoDatabase::class.java,
                    "todo_db"
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                Companion.instance = instance
                instance
            }
        }


        /**
         * Without this, opening a version 1 file fails.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 1 rows get an empty description, matching the non-null String field.
                database.execSQL("ALTER TABLE Todo ADD COLUMN description TEXT NOT NULL DEFAULT ''")
            }
        }




    }
}
