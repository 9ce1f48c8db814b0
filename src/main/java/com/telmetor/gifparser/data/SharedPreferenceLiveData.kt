/*
 * Exposes one SharedPreferences entry as LiveData: subclasses supply readValue, which runs when an
 * observer becomes active and again on each change to the matching key while it stays active.
 */
package com.telmetor.gifparser.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * LiveData for SharedPreferences value
 */
abstract class SharedPreferenceLiveData<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {
    /**
     * Held in a field so the same listener instance is both registered and unregistered.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, s ->
            if (key == s) {
                value = readValue(s, defaultValue)
            }
        }

    abstract fun readValue(key: String, defaultValue: T): T

    override fun onActive() {
        super.onActive()
        // load the current value as soon as the observer become active
        value = readValue(key, defaultValue)
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onInactive() {
        // Changes made while no observer is active are not pushed; onActive rereads the stored
        // value instead.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }

}
