package com.velvodor.minimarket.data.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One session holder for the whole process. login() and logout() update memory and flows right
 * away, while the DataStore write runs later on IO.
 */
object AuthManager {

    // DataStore instance — cukup satu instance untuk seluruh scope aplikasi
    private lateinit var dataStore: DataStore<Preferences>
    private var initialized = false

    // Scope jangka panjang untuk operasi DataStore di background (IO)
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // isReady → false sampai init() selesai baca DataStore
    private val _isReady = MutableStateFlow(false)
    /**
     * Turns true once the startup read ends, whether it found a token, found none or failed.
     * login() and logout() also set it. Until then isLoggedIn reads false even when a session is
     * saved.
     */
    val isReady: StateFlow<Boolean> = _isReady.asStateFlow()

    // isLoggedIn → StateFlow reaktif, otomatis update saat login/logout
    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    // Kunci DataStore
    private val KEY_TOKEN      = stringPreferencesKey("token")
    private val KEY_USER_ID    = longPreferencesKey("user_id")
    private val KEY_USER_NAME  = stringPreferencesKey("user_name")
    private val KEY_USER_EMAIL = stringPreferencesKey("user_email")

    var token: String? = null
        private set

    var userId: Long? = null
        private set

    var userName: String? = null
        private set

    var userEmail: String? = null
        private set

    // ── Inisialisasi ────────────────────────────────────────────────────────
    // Hanya berjalan sekali
    // Membaca DataStore → otomatis login jika token masih ada
    fun init(context: Context) {
        // Later calls return here even with another Context. Only the first call binds DataStore
        // and starts the read.
        if (initialized) return
        initialized = true
        dataStore = context.applicationContext.authDataStore

        appScope.launch {
            try {
                // Baca semua data sekaligus dalam satu flow
                val prefs = dataStore.data.first()
                val savedToken = prefs[KEY_TOKEN]
                val savedUserId = prefs[KEY_USER_ID]
                val savedUserName = prefs[KEY_USER_NAME]
                val savedUserEmail = prefs[KEY_USER_EMAIL]

                // A blank or missing token means logged out, even if the id, name and email keys
                // still hold values.
                if (!savedToken.isNullOrBlank()) {
                    // Token ada → isi state memory, set logged in
                    token      = savedToken
                    // Only the token is required, so these stay null when their keys are missing.
                    userId     = savedUserId
                    userName   = savedUserName
                    userEmail  = savedUserEmail
                    _isLoggedIn.value = true
                } else {
                    // Tidak ada token → pastikan state bersih
                    clearLocal()
                }
            } catch (e: Exception) {
                // Jika DataStore korup atau error, anggap tidak login
                e.printStackTrace()
                clearLocal()
            } finally {
                // Selalu set isReady = true di akhir, walau error
                _isReady.value = true
            }
        }
    }

    // ── Login ────────────────────────────────────────────────────────────────
    fun login(token: String, id: Long, name: String, email: String) {
        // Update state memory langsung
        this.token     = token
        this.userId    = id
        this.userName  = name
        this.userEmail = email

        // Update StateFlow agar semua observer bereaksi
        _isLoggedIn.value = true

        // Tandai siap tanpa menunggu DataStore
        _isReady.value = true

        // Simpan ke DataStore secara async di background
        if (::dataStore.isInitialized) {
            // Reached only after init(). A login before that is kept in memory only and is gone
            // after a process restart.
            appScope.launch {
                dataStore.edit { prefs ->
                    prefs[KEY_TOKEN]      = token
                    prefs[KEY_USER_ID]    = id
                    prefs[KEY_USER_NAME]  = name
                    prefs[KEY_USER_EMAIL] = email
                }
            }
        }
    }

    // ── Logout ───────────────────────────────────────────────────────────────
    fun logout() {
        // Reset state memory langsung
        clearLocal()

        // Sinkronkan state logout agar observer langsung bereaksi
        _isReady.value = true

        // Hapus dari DataStore secara async
        if (::dataStore.isInitialized) {
            appScope.launch {
                dataStore.edit { prefs ->
                    prefs.clear() // hapus semua key sekaligus
                }
            }
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────
    private fun clearLocal() {
        // Leaves isReady as it is; callers decide when to set it.
        token     = null
        userId    = null
        userName  = null
        userEmail = null
        _isLoggedIn.value = false
    }

    // Shortcut: cek status login saat ini
    fun isAuthenticated(): Boolean = _isLoggedIn.value
}
