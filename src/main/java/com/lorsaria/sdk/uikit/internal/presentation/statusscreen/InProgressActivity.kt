/*
 * Shows a static in-progress status screen built with Jetpack Compose. onCreate sets the content
 * to InProgressContent, passing the activity itself so the composable can read strings and string
 * arrays from its resources. The layout is a tinted column with two parts: a weighted inner column
 * holding an icon, title, short divider and bulleted description, and a centred info text below
 * it.
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.uikit.R
import com.lorsaria.sdk.uikit.internal.base.BaseActivity
import com.lorsaria.sdk.uikit.internal.view.SnapBulletedList
import com.lorsaria.sdk.uikit.internal.view.SnapColors
import com.lorsaria.sdk.uikit.internal.view.SnapTypography

internal class InProgressActivity : BaseActivity() {
    internal companion object {
        /**
         * Lives in the companion object and takes the activity as a parameter instead of reading
         * it from the enclosing class. All text comes from activity.resources, so the call must
         * happen after the activity exists, as it does in setContent.
         */
        @Composable
        fun InProgressContent(activity: InProgressActivity) {
            Column(
                modifier =
                    Modifier
                        .background(
                            SnapColors.getARGBColor(SnapColors.supportInfoFill),
                        ),
                verticalArrangement = Arrangement.Top,
            ) {
                // weight(1f) gives this column all the height the bottom Text does not use. This
                // keeps the info text at the bottom edge while these children stack from the top.
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxWidth(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Color.Unspecified leaves the drawable's own colours untinted. The null
                    // contentDescription keeps the icon out of accessibility output.
                    Icon(
                        painter = painterResource(R.drawable.ic_success),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier =
                            Modifier.padding(
                                top = 88.dp,
                            ),
                    )
                    Text(
                        text = activity.resources.getString(R.string.in_progress_title),
                        modifier =
                            Modifier.padding(
                                top = 24.dp,
                            ),
                        color = SnapColors.getARGBColor(SnapColors.textSecondary),
                        style = SnapTypography.STYLES.snapHeadingL,
                    )
                    // width(40.dp) comes before the padding, so the line stays 40dp wide and the
                    // 24dp top gap is added inside that width.
                    Divider(
                        color = SnapColors.getARGBColor(SnapColors.supportSuccessDefault),
                        modifier =
                            Modifier
                                .width(40.dp)
                                .padding(
                                    top = 24.dp,
                                ),
                        thickness = 2.dp,
                    )
                    // The string array resource becomes a List for the list composable. An empty
                    // array yields an empty list.
                    SnapBulletedList(
                        activity.resources.getStringArray(R.array.in_progress_desc).toList(),
                        modifier =
                            Modifier.padding(
                                top = 24.dp,
                            ),
                    )
                }
                // This sibling of the weighted column sits after it. fillMaxWidth with
                // TextAlign.Center centres the text across the screen, with 28dp of padding on
                // every side.
                Text(
                    text = activity.resources.getString(R.string.success_screen_v2_info),
                    modifier =
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(28.dp),
                    textAlign = TextAlign.Center,
                    color = SnapColors.getARGBColor(SnapColors.textPrimary),
                    style = SnapTypography.STYLES.snapTextMediumMedium,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base activity's setup happens before the Compose
        // content is attached.
        setContent {
            InProgressContent(this)
        }
    }
}
