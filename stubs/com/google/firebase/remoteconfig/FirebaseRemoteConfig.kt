// Small working replacement for Firebase Remote Config, which is not served here. Its server is a local
// properties file named by the system property remoteconfig.file: a fetch reads it, activate makes the
// fetched values the active ones, and getString reads the active values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    /** Fetches, then activates; the task fails when the server's file can't be read. */
    fun fetchAndActivate(): Task<Boolean> = try {
        // Reads the file on every call, with none of the SDK's minimum fetch interval, and the
        // returned task is already complete, where the SDK's finishes later.
        fetch()
        activate()
    } catch (e: Exception) {
        Tasks.forException(FirebaseRemoteConfigException("Fetch failed: ${e.message}", e))
    }

    /** True when fetched values became the active ones; false when there were none to activate. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        active = values
        fetched = null
        return Tasks.forResult(true)
    }

    /** The active value, or "" for a key that has none. */
    fun getString(key: String): String = active[key] ?: ""

    /** Registers the listener until the returned registration's remove is called. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    private fun fetch() {
        val path = System.getProperty(SERVER_PROPERTY) ?: throw IllegalStateException("$SERVER_PROPERTY is not set")
        val properties = Properties().apply { File(path).reader().use { load(it) } }
        val values = properties.stringPropertyNames().associateWith { properties.getProperty(it) }
        fetched = values
        val updatedKeys = (values.keys + active.keys).filter { values[it] != active[it] }.toSet()
        if (updatedKeys.isNotEmpty()) {
            // Listeners hear of changed keys on each fetch here, before activation, whereas the
            // SDK pushes updates to them from its own real-time stream, apart from fetches.
            listeners.toList().forEach { it.onUpdate(ConfigUpdate(updatedKeys)) }
        }
    }

    companion object {
        const val SERVER_PROPERTY = "remoteconfig.file"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
