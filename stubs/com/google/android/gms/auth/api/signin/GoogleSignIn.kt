// Stand-in for Google Sign-In (play-services-auth): the device's one local Google account signs in and gets an unsigned ID token.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

class GoogleSignInOptions private constructor(val serverClientId: String?) {
    /**
     * The options argument is ignored here, unlike the library's Builder, which starts from the
     * settings of the options it is given.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) {
        private var serverClientId: String? = null
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = this
        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount internal constructor(val email: String, val displayName: String, val idToken: String?)

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, SignInHubActivity::class.java).putExtra(EXTRA_CLIENT_ID, options.serverClientId)
}

object GoogleSignIn {
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(EXTRA_EMAIL)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        return Tasks.forResult(GoogleSignInAccount(email, data.getStringExtra(EXTRA_NAME).orEmpty(), data.getStringExtra(EXTRA_ID_TOKEN)))
    }
}

/** The account chooser: the device holds one Google account, so it is chosen at once. */
class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (email, name) = deviceAccount
        val data = Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, name)
        intent.getStringExtra(EXTRA_CLIENT_ID)?.let { data.putExtra(EXTRA_ID_TOKEN, idToken(it, email, name)) }
        setResult(RESULT_OK, data)
        finish()
    }

    private fun idToken(audience: String, email: String, name: String): String {
        fun part(json: JSONObject) =
            Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val payload = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", audience)
            .put("sub", UUID.nameUUIDFromBytes(email.toByteArray()).toString())
            .put("email", email)
            .put("email_verified", true)
            .put("name", name)
            .put("iat", System.currentTimeMillis() / 1000)
        // The token has alg "none" and an empty signature, unlike the ID tokens Google issues,
        // which are signed with RS256.
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(payload) + "."
    }

    companion object {
        /** Email and display name of the device's Google account. */
        @JvmField
        var deviceAccount = "pembeli@minimarket.test" to "Pembeli Lokal"
    }
}

private const val EXTRA_CLIENT_ID = "server_client_id"
private const val EXTRA_EMAIL = "email"
private const val EXTRA_NAME = "display_name"
private const val EXTRA_ID_TOKEN = "id_token"
