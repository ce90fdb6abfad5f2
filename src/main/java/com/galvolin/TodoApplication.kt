/*
 * Initialises Graph's database once at process start, before any activity.
 */
package com.galvolin

import android.app.Application

class TodoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Graph.provide(this)
    }
}
