/*
 * Draws the bottom navigation bar with four tabs and highlights the tab that matches the current
 * destination. The current route is cut to its first path segment, and the local BarItem helper
 * compares it with each tab's route to decide selection and to build that tab's navigate callback.
 * Theme colors are read once and passed through navItemColors. The cart tab also shows a count
 * badge driven by cartCount.
 */
package com.velvodor.minimarket.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

@Composable
fun VelvodorBottomBar(navController: NavHostController, cartCount: Int = 0) {
    // Falls back to "home" when there is no back stack entry or the destination has no route, so
    // the home tab then shows as selected.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route ?: "home"
    // Keeps only the first path segment, so "orders/42" becomes "orders" and the orders tab stays
    // highlighted on detail screens.
    val normRoute    = currentRoute.substringBefore("/")

    // Theme colors shared by all items
    val activeColor   = MaterialTheme.colorScheme.primary
    val inactiveColor = MaterialTheme.colorScheme.onSurfaceVariant
    val indicatorBg   = MaterialTheme.colorScheme.surfaceVariant
    val barBg         = MaterialTheme.colorScheme.surface

    NavigationBar(
        containerColor = barBg,
    ) {
        // One navigation item per top-level route
        @Composable
        fun RowScope.BarItem(
            route: String,
            label: String,
            icon: @Composable () -> Unit,
        ) {
            val isActive = normRoute == route
            // Each BarItem call site gets its own remembered slot, so the cached lambda keeps that
            // call's route and is rebuilt only when the controller changes.
            val onClick = remember(navController) {
                {
                    navController.navigate(route) {
                        // Stops a second copy of a destination from being pushed when it is
                        // already on top.
                        launchSingleTop = true
                        // Going home pops every entry above the existing home entry but keeps home
                        // itself.
                        if (route == "home") popUpTo("home") { inclusive = false }
                    }
                }
            }
            NavigationBarItem(
                selected = isActive,
                onClick  = onClick,
                icon     = icon,
                label    = { Text(label) },
                colors   = navItemColors(activeColor, inactiveColor, indicatorBg),
            )
        }

        BarItem("home", "หน้าหลัก") {
            Icon(Icons.Default.Home, contentDescription = "หน้าหลัก")
        }
        BarItem("orders", "รายการ") {
            Icon(Icons.Default.Receipt, contentDescription = "รายการ")
        }
        BarItem("cart", "ตะกร้า") {
            BadgedBox(
                badge = {
                    if (cartCount > 0) {
                        // Caps the badge text, so 150 items shows "99+", and a count of zero or
                        // less shows no badge.
                        Badge { Text(if (cartCount > 99) "99+" else "$cartCount") }
                    }
                },
            ) {
                Icon(Icons.Default.ShoppingCart, contentDescription = "ตะกร้า")
            }
        }
        BarItem("account", "บัญชี") {
            Icon(Icons.Default.Person, contentDescription = "บัญชี")
        }
    }
}

/**
 * Uses the same color for the icon and the label in each state, so they always match.
 */
@Composable
private fun navItemColors(
    selectedColor: Color,
    unselectedColor: Color,
    indicatorColor: Color,
): NavigationBarItemColors = NavigationBarItemDefaults.colors(
    selectedIconColor   = selectedColor,
    selectedTextColor   = selectedColor,
    indicatorColor      = indicatorColor,
    unselectedIconColor = unselectedColor,
    unselectedTextColor = unselectedColor,
)
