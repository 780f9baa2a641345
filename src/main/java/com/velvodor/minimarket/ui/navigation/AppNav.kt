/*
 * Builds the app's navigation graph in Compose by mapping string routes to screens, starting at
 * "home". Each destination reads its route arguments from its back stack entry and turns them into
 * screen parameters, falling back to defaults when values are missing. Cart, orders, order detail,
 * favorites, account and the map picker check AuthManager.isAuthenticated() on each composition.
 * When there is no session, they navigate to "login" and pop their own route so Back skips the
 * guarded screen. Home, the product list, product detail and login are open without a session.
 */
package com.velvodor.minimarket.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.ui.account.AccountScreen
import com.velvodor.minimarket.ui.address.MapPickerScreen
import com.velvodor.minimarket.ui.auth.LoginScreen
import com.velvodor.minimarket.ui.card.CartScreen
import com.velvodor.minimarket.ui.favorites.FavoritesScreen
import com.velvodor.minimarket.ui.home.HomeScreen
import com.velvodor.minimarket.ui.orders.OrderDetailScreen
import com.velvodor.minimarket.ui.orders.OrdersScreen
import com.velvodor.minimarket.ui.produk.DetailProdukScreen
import com.velvodor.minimarket.ui.produk.ProdukFilterScreen

/**
 * The caller owns navController and innerPadding; the padding is applied once to the NavHost, so
 * every destination is laid out inside the given insets.
 */
@Composable
fun AppNav(
    navController: NavHostController,
    innerPadding: PaddingValues
) {
    NavHost(
        navController = navController,
        startDestination = "home",
        modifier = Modifier.padding(innerPadding)
    ) {
        // Home
        composable(route = "home") {
            HomeScreen(navController)
        }

        composable(
            route = "produk_filter/{title}?isPromo={isPromo}&sort={sort}",
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("isPromo") { defaultValue = -1; type = NavType.IntType },
                navArgument("sort") { defaultValue = null; type = NavType.StringType; nullable = true }
            )
        ) { backStackEntry ->
            val title = backStackEntry.arguments?.getString("title") ?: "Produk"
            // -1 is the route default for isPromo; for example "produk_filter/Promo" yields -1
            // here, while "produk_filter/Promo?isPromo=1" yields 1.
            val isPromo = backStackEntry.arguments?.getInt("isPromo") ?: -1
            val sort = backStackEntry.arguments?.getString("sort")
            // The -1 sentinel becomes null for the screen, and sort stays null when the query
            // parameter is omitted.
            ProdukFilterScreen(title, navController, isPromo = if (isPromo != -1) isPromo else null, sort)
        }

        // Login
        composable(route = "login") {
            LoginScreen(navController)
        }

        // Detail Product
        composable(
            route = "detail_produk/{id}",
            arguments = listOf(navArgument("id") { type = NavType.LongType })
        ) { backStackEntry ->
            val idProd = backStackEntry.arguments?.getLong("id") ?: 0L
            // If the arguments bundle is null, the id falls back to 0L instead of failing.
            DetailProdukScreen(idProduk = idProd, navController = navController)
        }

        // Cart (with auth guard)
        composable(route = "cart") {
            // The auth check runs on every composition of this entry, so a session ending while
            // the cart is shown also triggers the redirect.
            if (!AuthManager.isAuthenticated()) {
                // Redirect to login
                LaunchedEffect(Unit) {
                    // Navigation runs inside LaunchedEffect(Unit) so it fires once when the entry
                    // enters composition; calling navigate directly during composition would
                    // repeat on every recomposition. Popping "cart" inclusively removes it from
                    // the back stack before login is shown.
                    navController.navigate("login") {
                        popUpTo("cart") { inclusive = true }
                    }
                }
            } else {
                CartScreen(navController)
            }
        }

        // Orders (with auth guard)
        composable(route = "orders") {
            if (!AuthManager.isAuthenticated()) {
                // Redirect to login
                LaunchedEffect(Unit) {
                    // This is the same guard as the cart, popping "orders" so that pressing Back
                    // on login does not return to it.
                    navController.navigate("login") {
                        popUpTo("orders") { inclusive = true }
                    }
                }
            } else {
                OrdersScreen(navController)
            }
        }

        composable(
            route = "orderDetail/{idPen}",
            arguments = listOf(navArgument("idPen") { type = NavType.LongType })
        ) { backStackEntry ->
            if (!AuthManager.isAuthenticated()) {
                // Redirect to login
                LaunchedEffect(Unit) {
                    navController.navigate("login") {
                        // The pop target is the route template, not a concrete id, so any
                        // orderDetail entry is removed.
                        popUpTo("orderDetail/{idPen}") { inclusive = true }
                    }
                }
            } else {
                // If the arguments bundle is null, the lambda returns early and the destination
                // renders nothing.
                val idPen = backStackEntry.arguments?.getLong("idPen") ?: return@composable
                OrderDetailScreen(idPen = idPen, navController = navController)
            }
        }

        // Favorites (with auth guard)
        composable(route = "favorites") {
            if (!AuthManager.isAuthenticated()) {
                // Redirect to login
                LaunchedEffect(Unit) {
                    navController.navigate("login") {
                        // Favorites is redirected the same way, with "favorites" removed from the
                        // back stack.
                        popUpTo("favorites") { inclusive = true }
                    }
                }
            } else {
                FavoritesScreen(navController)
            }
        }

        // Account
        composable(route = "account") {
            if (!AuthManager.isAuthenticated()) {
                // Redirect to login
                LaunchedEffect(Unit) {
                    navController.navigate("login") {
                        // Account uses the same guard and popping rule.
                        popUpTo("account") { inclusive = true }
                    }
                }
            } else {
                AccountScreen(navController)
            }
        }

        composable(
            route = "mapPicker?lat={lat}&lon={lon}",
            arguments = listOf(
                navArgument("lat") { type = NavType.StringType; defaultValue = ""; nullable = true },
                navArgument("lon") { type = NavType.StringType; defaultValue = ""; nullable = true }
            )
        ) { backStackEntry ->
            if (!AuthManager.isAuthenticated()) {
                // The map picker is guarded like the other screens, popping its templated route.
                LaunchedEffect(Unit) {
                    navController.navigate("login") {
                        popUpTo("mapPicker?lat={lat}&lon={lon}") { inclusive = true }
                    }
                }
            } else {
                // Omitted lat and lon arrive as the empty default, and a null bundle also gives
                // "".
                val latStr = backStackEntry.arguments?.getString("lat") ?: ""
                val lonStr = backStackEntry.arguments?.getString("lon") ?: ""
                MapPickerScreen(
                    navController = navController,
                    initialLat = latStr.toDoubleOrNull(),
                    initialLon = lonStr.toDoubleOrNull()
                )
            }
        }
    }
}
