/*
 * Two composables draw one list row each: a fixed 20dp index label followed by the paragraph,
 * which is parsed from HTML and passed to Text through toAnnotatedString. Both texts use the
 * secondary text color and the medium regular style. The two functions differ only in width:
 * SnapListItem fills the available width for both the row and the paragraph, while
 * SnapBulletListItem sizes to its content.
 */
package com.lorsaria.sdk.uikit.internal.view

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The row has no fillMaxWidth, so it takes the width of its content rather than stretching across
 * the parent.
 */
@Composable
fun SnapBulletListItem(index: String, paragraph: String) {
    // Alignment.Top keeps the index level with the paragraph's first line when the paragraph wraps
    // to several lines.
    Row(
        modifier = Modifier.padding(start = 8.dp, end = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        content = {
            Text(
                text = index,
                color = SnapColors.getARGBColor(SnapColors.textSecondary),
                style = SnapTypography.STYLES.snapTextMediumRegular,
                modifier = Modifier.width(20.dp),
            )
            val text = Html.fromHtml(paragraph)
            Text(
                text = text.toAnnotatedString(),
                color = SnapColors.getARGBColor(SnapColors.textSecondary),
                style = SnapTypography.STYLES.snapTextMediumRegular
            )
        }
    )
}

/**
 * Unlike the bullet variant, both the row and the paragraph Text fill the available width.
 */
@Composable
fun SnapListItem(index: String, paragraph: String) {
    // The 8dp start padding plus the 20dp index column means the paragraph starts 28dp from the
    // row's start edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        content = {
            Text(
                text = index,
                color = SnapColors.getARGBColor(SnapColors.textSecondary),
                style = SnapTypography.STYLES.snapTextMediumRegular,
                modifier = Modifier.width(20.dp),
            )
            val text = Html.fromHtml(paragraph)
            Text(
                text = text.toAnnotatedString(),
                color = SnapColors.getARGBColor(SnapColors.textSecondary),
                modifier = Modifier.fillMaxWidth(1f),
                style = SnapTypography.STYLES.snapTextMediumRegular
            )
        }
    )
}
