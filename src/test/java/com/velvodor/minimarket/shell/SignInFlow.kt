/*
 * Works through Robolectric's shadow of the calling activity. Once the click settles, it pulls
 * recorded for-result launches until it reaches the SignInHubActivity one. It then delivers either
 * RESULT_CANCELED or the result code and intent that a newly created SignInHubActivity sets.
 */
package com.velvodor.minimarket.shell

import android.app.Activity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.auth.api.signin.SignInHubActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Taps the login button and answers the Google account chooser the way the device would. */
@OptIn(ExperimentalTestApi::class)
fun ComposeTestRule.signInWithGoogle(activity: Activity, cancel: Boolean = false) {
    waitUntilAtLeastOneExists(hasText("Masuk dengan Google"), 30_000)
    onNodeWithText("Masuk dengan Google").performClick()
    waitForIdle()
    val shadow = shadowOf(activity)
    var started = shadow.nextStartedActivityForResult
    // Each call consumes one recorded launch, so other activities started for a result are
    // skipped.
    while (started.intent.component?.className != SignInHubActivity::class.java.name) started = shadow.nextStartedActivityForResult
    if (cancel) {
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
    } else {
        // Creating the activity with the same intent lets it set its own result, which is passed
        // back as is.
        val chooser = shadowOf(Robolectric.buildActivity(SignInHubActivity::class.java, started.intent).create().get())
        shadow.receiveResult(started.intent, chooser.resultCode, chooser.resultIntent)
    }
}
