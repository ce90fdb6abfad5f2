// Part of the small working replacement for Firebase Remote Config (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

/** The default instance, as FirebaseRemoteConfig.getInstance(). */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

/** The keys whose fetched values differ from the active ones. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

/**
 * Here code is an Int that defaults to 0, whereas the SDK's code is a Code enum.
 */
class FirebaseRemoteConfigException(message: String, cause: Throwable? = null, val code: Int = 0) :
    Exception(message, cause)
