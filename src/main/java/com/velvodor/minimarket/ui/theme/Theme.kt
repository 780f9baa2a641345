/*
 * Builds the app's Material 3 theme: MinimarketTheme picks a color scheme and wraps the content in
 * MaterialTheme. On API 31 (S) and later with dynamicColor left true, the scheme comes from the
 * system's dynamic colors. Otherwise darkTheme, which defaults to the system setting, chooses the
 * fixed brand dark or light scheme.
 */
package com.velvodor.minimarket.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

// Warna merek, sama dengan tema kit pembayaran di MainActivity
private val BrandPrimary = Color(0xFF1F4D4A)
private val BrandPrimaryDark = Color(0xFF163A38)
private val BrandAccent = Color(0xFF3FB7A3)

private val LightColors = lightColorScheme(
    primary = BrandPrimary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFCDEBE6),
    onPrimaryContainer = BrandPrimaryDark,
    secondary = BrandAccent,
    onSecondary = Color.White,
    tertiary = BrandPrimaryDark,
    background = Color(0xFFF7F9F8),
    surface = Color.White,
    surfaceVariant = Color(0xFFE3ECEA)
)

/**
 * Roles not set here, such as background and surface, keep the darkColorScheme defaults.
 */
private val DarkColors = darkColorScheme(
    primary = BrandAccent,
    onPrimary = BrandPrimaryDark,
    primaryContainer = BrandPrimary,
    onPrimaryContainer = Color.White,
    secondary = BrandAccent,
    tertiary = BrandPrimary
)

@Composable
fun MinimarketTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // darkTheme reaches the brand schemes only when this check fails, so on API 31+ with
        // dynamicColor true the brand colors are never used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
