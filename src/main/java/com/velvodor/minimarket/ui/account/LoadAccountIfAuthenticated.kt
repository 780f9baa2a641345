/*
 * Loads the account only when signed in; otherwise it navigates to the "login" route and returns.
 */
package com.velvodor.minimarket.ui.account

import androidx.navigation.NavHostController
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.viewmodel.AccountViewModel

internal suspend fun loadAccountIfAuthenticated(
    navController: NavHostController,
    vm: AccountViewModel,
) {
    if (!AuthManager.isAuthenticated()) {
        navController.navigate("login") {
            // Avoids stacking a second login copy on top.
            launchSingleTop = true
        }
        return
    }
    vm.loadAccount()
}
