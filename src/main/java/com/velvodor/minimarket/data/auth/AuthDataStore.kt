package com.velvodor.minimarket.data.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Ekstensi Context untuk instansiasi DataStore secara aman (Lazy)
internal val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_prefs")
