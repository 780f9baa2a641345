/*
 * Builds the app's top bar: a one-line title, a back arrow on screens that are not main tabs, and
 * a cart button with a count badge, all colored from the theme's primary colors. The same three
 * slots feed either a centered or a standard Material 3 top app bar, chosen by forceCenterTitle.
 */
package com.velvodor.minimarket.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import com.velvodor.minimarket.R

/**
 * Routes treated as main tabs; current must match one of them exactly for the back arrow to be
 * hidden.
 */
private val tabRoutes = setOf("home", "favorites", "orders", "cart", "account")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VelvodorTopBar(
    current: String,
    navController: NavHostController,
    cartCount: Int,
    showBack: Boolean,
    titleOverride: String?,
    forceCenterTitle: Boolean
) {
    val title = @Composable {
        // Falls back to the app name when titleOverride is null; long titles are cut to one line
        // with an ellipsis.
        Text(
            titleOverride ?: stringResource(R.string.app_name),
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
    // Tab utama tidak punya tombol kembali, walau pemanggil selalu mengirim showBack = true.
    val navigationIcon = @Composable {
        if (showBack && current !in tabRoutes) {
            // Back pops one entry off the navigation stack.
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
            }
        }
    }
    // launchSingleTop keeps a second cart screen from being stacked when the cart is already on
    // top.
    val actions: @Composable RowScope.() -> Unit = {
        IconButton(onClick = { navController.navigate("cart") { launchSingleTop = true } }) {
            // The badge is hidden at zero or below and capped in text, so for example 150 items
            // show as 99+.
            BadgedBox(badge = {
                if (cartCount > 0) Badge { Text(if (cartCount > 99) "99+" else "$cartCount") }
            }) {
                Icon(Icons.Filled.ShoppingCart, contentDescription = "Keranjang")
            }
        }
    }
    // Title and icons use onPrimary so they stay readable against the primary container color.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.primary,
        titleContentColor = MaterialTheme.colorScheme.onPrimary,
        navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
        actionIconContentColor = MaterialTheme.colorScheme.onPrimary
    )
    if (forceCenterTitle) {
        CenterAlignedTopAppBar(title = title, navigationIcon = navigationIcon, actions = actions, colors = colors)
    } else {
        TopAppBar(title = title, navigationIcon = navigationIcon, actions = actions, colors = colors)
    }
}
