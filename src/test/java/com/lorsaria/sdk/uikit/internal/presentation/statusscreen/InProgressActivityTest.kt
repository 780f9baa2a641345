/*
 * Launches the in-progress status activity on a fixed 411x891 dp screen. It checks that the title,
 * every entry of the step description array and the info string are displayed, reading each text
 * from resources.
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorsaria.sdk.uikit.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
internal class InProgressActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<InProgressActivity>()

    @Test
    fun showsTitleEachStepAndInfo() {
        val res = compose.activity.resources
        compose.onNodeWithText(res.getString(R.string.in_progress_title)).assertIsDisplayed()
        res.getStringArray(R.array.in_progress_desc).forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        compose.onNodeWithText(res.getString(R.string.success_screen_v2_info)).assertIsDisplayed()
    }
}
