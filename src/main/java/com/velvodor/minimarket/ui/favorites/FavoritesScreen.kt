/*
 * Shows a single placeholder text for the favorites screen; the navigation controller is not used.
 */
package com.velvodor.minimarket.ui.favorites

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun FavoritesScreen(navController: NavHostController) {
    Text(text = "Halaman Favorit")
}
