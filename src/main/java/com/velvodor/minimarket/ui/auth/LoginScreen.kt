/*
 * Signs the user in with Google, then exchanges the returned ID token with the backend for a
 * session. The button launches the Google sign-in intent through an activity-result launcher. The
 * result callback pulls out the ID token, posts it to the auth API, stores the returned token and
 * user through AuthManager, and then leaves the screen. loading disables the button and swaps its
 * label during the backend call, and error holds the message shown under it.
 */
package com.velvodor.minimarket.ui.auth

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.velvodor.minimarket.AppConfig
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.ui.orders.extractServerMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Built once and remembered; it asks Google for an ID token for the configured client ID,
    // which the backend call below needs, and for the email.
    val signInClient = remember {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(AppConfig.GOOGLE_CLIENT_ID)
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, options)
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val idToken = try {
            GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java).idToken
        } catch (e: ApiException) {
            null
        }
        // A cancelled or failed sign-in throws ApiException from getResult and becomes null above,
        // so it gets the same message as a blank token and no backend call is made.
        if (idToken.isNullOrBlank()) {
            error = "Login Google dibatalkan atau gagal."
            return@rememberLauncherForActivityResult
        }
        // Set before launching so the button stays disabled for the whole request; the finally
        // block clears it on every path.
        loading = true
        error = null
        // the answer is handled on the main thread, whatever thread the scope's dispatcher resumes on
        scope.launch(Dispatchers.Main) {
            try {
                val resp = ApiClient.authApi.loginWithGoogle(mapOf("id_token" to idToken))
                val body = resp.body()
                // Success needs three things: a 2xx status, a non-null body, and the body's
                // success flag. Anything else takes the error branch.
                if (resp.isSuccessful && body != null && body.success) {
                    AuthManager.login(body.token, body.user.id, body.user.name, body.user.email)
                    // Returns to the screen that sent the user here; if there is nothing to pop,
                    // it goes to home instead.
                    if (!navController.popBackStack()) navController.navigate("home")
                } else {
                    // Prefers a message taken from the error body and falls back to the HTTP code.
                    // For example, a 401 with no readable message shows "Login gagal (401)."
                    error = extractServerMessage(resp.errorBody()?.string()) ?: "Login gagal (${resp.code()})."
                }
            } catch (e: Exception) {
                // Any exception from the call or from storing the login shows this connection
                // message, not only network failures.
                error = "Tidak dapat terhubung ke server. Coba lagi."
            } finally {
                loading = false
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Masuk ke MiniMarket", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Masuk untuk melihat keranjang, pesanan, dan akun Anda.",
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // Clears the previous error before each new attempt.
        Button(
            onClick = { error = null; launcher.launch(signInClient.signInIntent) },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth()
        ) {
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
                Text("Memproses…")
            } else {
                Text("Masuk dengan Google")
            }
        }
        error?.let {
            Spacer(Modifier.height(16.dp))
            Text(it, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        }
    }
}
