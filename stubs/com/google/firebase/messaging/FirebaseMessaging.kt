// Stand-in for Firebase Cloud Messaging (firebase-messaging): hands out this install's push token, kept in SharedPreferences.
package com.google.firebase.messaging

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val saved = prefs.getString("token", null)
            if (saved != null) return Tasks.forResult(saved)
            // The token is made on the device and never registered anywhere, unlike Firebase,
            // which gets it from the FCM registration service.
            val fresh = "fcm-" + UUID.randomUUID()
            prefs.edit().putString("token", fresh).apply()
            return Tasks.forResult(fresh)
        }

    companion object {
        private var appContext: Context? = null

        @JvmStatic
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(
            checkNotNull(appContext) { "Default FirebaseApp is not initialized in this process" }
        )
    }

    /** Started by the system with the app (declared in the manifest), as Firebase's own init provider is. */
    class InitProvider : ContentProvider() {
        override fun onCreate(): Boolean {
            appContext = context!!.applicationContext
            return false
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
