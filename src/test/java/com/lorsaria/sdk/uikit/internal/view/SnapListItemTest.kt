/*
 * Renders a bullet list item and a plain list item and checks that their index labels and texts
 * show. It also checks that the <b> markup in the bullet text becomes one bold span over exactly
 * the marked word, with the tags removed.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontWeight
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SnapListItemTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun listItemsRenderIndexAndHtmlParagraph() {
        compose.setContent {
            SnapBulletListItem("1.", "Bayar <b>sebelum</b> pukul 12")
            SnapListItem("2.", "Simpan bukti")
        }
        compose.onNodeWithText("1.").assertExists()
        compose.onNodeWithText("2.").assertExists()
        compose.onNodeWithText("Simpan bukti").assertExists()
        val text = compose.onNodeWithText("Bayar sebelum pukul 12").fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.Text)!!.single()
        // single fails unless there is exactly one bold span, and its start and end index into the
        // plain text.
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("sebelum", text.text.substring(bold.start, bold.end))
    }
}
