/*
 * Hosts the shop's whole Compose UI in one activity and links it to push notifications, in-app
 * updates and the payment UI kit. onCreate reads any notification extras first, then initialises
 * auth and the payment kit, registers launchers and draws a Scaffold whose bars follow the current
 * navigation route. A notification's target route waits in pendingNavRoute until auth is ready,
 * the user is logged in and the nav graph exists. Payment results come back through
 * midtransLauncher and then use the NavHostController shared through navControllerForPayments,
 * together with lastPaymentIdPen, to pick between an order's detail screen and the orders list.
 */
package com.velvodor.minimarket

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.data.cart.CartBadgeManager
import com.velvodor.minimarket.payments.MidtransPaymentHandler
import com.velvodor.minimarket.ui.components.VelvodorBottomBar
import com.velvodor.minimarket.ui.components.VelvodorTopBar
import com.velvodor.minimarket.ui.navigation.AppNav
import com.velvodor.minimarket.ui.theme.MinimarketTheme
import com.velvodor.minimarket.viewmodel.CartViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.lorsaria.sdk.uikit.api.model.CustomColorTheme
import com.lorsaria.sdk.uikit.api.model.TransactionResult
import com.lorsaria.sdk.uikit.external.UiKitApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Composable screens reach this activity to start payments, so only one payment flow is tracked at
 * a time, through lastPaymentIdPen.
 */
class MainActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before the first checkForUpdates call, which reads it.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Its callback calls checkForUpdates again whenever the update flow ends without RESULT_OK, so
     * a declined immediate update is offered again.
     */
    private lateinit var updateLauncher: ActivityResultLauncher<IntentSenderRequest>

    // Tambahkan Launcher untuk Izin Notifikasi
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        // Bisa tambahkan log atau toast jika diperlukan
    }

    /**
     * Receives the payment UI result and passes it to handleMidtransResult.
     */
    private lateinit var midtransLauncher: ActivityResultLauncher<Intent>

    /**
     * Order id of the payment in progress, or null when the order-detail target is unknown; read
     * by goToOrderDetailOrOrders and cleared after each result.
     */
    private var lastPaymentIdPen: Long? = null
    private val ORDER_DETAIL_ROUTE_PREFIX = "orderDetail"

    // Menyimpan rute sementara jika user belum login saat notifikasi masuk
    internal val pendingNavRoute = mutableStateOf<String?>(null)

    /**
     * Set and cleared by a DisposableEffect, so it is null whenever the Compose content is not
     * active and payment results then skip navigation.
     */
    internal var navControllerForPayments: NavHostController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tangkap Intent saat aplikasi pertama kali dibuka lewat notifikasi
        handleIntent(intent)

        // Must run before the composables collect AuthManager.isReady and isLoggedIn.
        AuthManager.init(applicationContext)

        // Builds the payment kit's default instance, which startMidtransPayment later gets through
        // getDefaultInstance.
        initMidtransSdk()

        // Jalankan pengecekan izin notifikasi saat aplikasi dibuka
        askNotificationPermission()

        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Registered here, during onCreate, because activity result launchers must be registered
        // before the activity is started.
        updateLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) checkForUpdates()
            }
        checkForUpdates()

        // Also registered in onCreate for the same reason.
        midtransLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val transactionResult = MidtransPaymentHandler.extractTransactionResult(result.data)
                handleMidtransResult(transactionResult)
            }

        enableEdgeToEdge()

        setContent {
            MinimarketTheme(darkTheme = false, dynamicColor = false) {
                val navController = rememberNavController()
                DisposableEffect(navController) {
                    navControllerForPayments = navController
                    onDispose { navControllerForPayments = null }
                }
                val backStackEntry by navController.currentBackStackEntryAsState()
                // Falls back to "home" while the back stack is still empty, so the first frame is
                // drawn with the home bars.
                val currentRoute = backStackEntry?.destination?.route ?: "home"
                // The destination route is a pattern, so "orderDetail/{id}" becomes "orderDetail"
                // and every order detail screen gets the same title.
                val normalizedRoute = currentRoute.substringBefore("/")

                val cartViewModel: CartViewModel = viewModel()
                val count by CartBadgeManager.count.collectAsState()
                val isAuthReady by AuthManager.isReady.collectAsState()
                val isLoggedIn by AuthManager.isLoggedIn.collectAsState()

                // Sinkronisasi Token saat Login Berhasil
                LaunchedEffect(isAuthReady, isLoggedIn) {
                    // Runs again whenever either flag changes, so a fresh login loads the cart and
                    // sends the FCM token.
                    if (isAuthReady && isLoggedIn) {
                        cartViewModel.loadCart()
                        syncFcmToken() // Panggil fungsi sinkronisasi di sini
                    }
                    // After logout the badge count is reset so the bars do not show the previous
                    // user's cart.
                    if (isAuthReady && !isLoggedIn) {
                        CartBadgeManager.clear()
                    }
                }

                // Handle Navigasi Pending dari Notifikasi (Setelah Login)
                // A null back stack entry means the NavHost has not set its graph yet.
                val hasGraph = backStackEntry != null
                // Keyed on all four inputs so the effect tries again when any of them changes, for
                // example when login finishes after the notification was opened.
                LaunchedEffect(pendingNavRoute.value, isAuthReady, isLoggedIn, hasGraph) {
                    if (pendingNavRoute.value != null && isAuthReady && isLoggedIn && hasGraph) {
                        navController.navigate(pendingNavRoute.value!!) {
                            launchSingleTop = true
                        }
                        // Cleared after navigating so the same notification does not navigate
                        // again on a later recomposition.
                        pendingNavRoute.value = null
                    }
                }

                val bottomBarRoutes = listOf("home", "favorites", "orders", "cart", "account")
                // Only the five top-level tabs show the bottom bar; detail screens such as
                // "detail_produk" do not.
                val shouldShowBottomBar = normalizedRoute in bottomBarRoutes

                // Picks a fixed title by route prefix; "produk_filter" takes its title from the
                // "title" argument, and unmatched routes such as "home" get null.
                val topTitleOverride: String? = when {
                    normalizedRoute == "cart" -> "Keranjang Belanja"
                    normalizedRoute == "favorites" -> "Favorit Saya"
                    normalizedRoute == "orders" -> "Pesanan Saya"
                    normalizedRoute == "account" -> "Akun Saya"
                    normalizedRoute.startsWith("detail_produk") -> "Detail Produk"
                    normalizedRoute.startsWith(ORDER_DETAIL_ROUTE_PREFIX) -> "Detail Pesanan"
                    normalizedRoute.startsWith("mapPicker") -> "Pilih Lokasi"
                    normalizedRoute.startsWith("produk_filter") ->
                        backStackEntry?.arguments?.getString("title")

                    else -> null
                }

                // True only when there is no title override, as on "home".
                val forceCenterTitle = topTitleOverride == null

                // Shows only a spinner until auth finishes loading, so nav graph screens never see
                // an undecided login state.
                if (!isAuthReady) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background),
                        contentAlignment = Alignment.Center
                    ) { CircularProgressIndicator() }
                } else {
                    Scaffold(
                        contentWindowInsets = WindowInsets(0, 0, 0, 0),
                        containerColor = MaterialTheme.colorScheme.background,
                        topBar = {
                            VelvodorTopBar(
                                current = normalizedRoute,
                                navController = navController,
                                cartCount = count,
                                showBack = true,
                                titleOverride = topTitleOverride,
                                forceCenterTitle = forceCenterTitle
                            )
                        },
                        bottomBar = {
                            if (shouldShowBottomBar) {
                                VelvodorBottomBar(navController, count)
                            }
                        }
                    ) { padding ->
                        AppNav(navController, padding)
                    }
                }
            }
        }
    }

    // Fungsi untuk memicu popup izin notifikasi di Android 13+
    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions grant notifications without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Fungsi Sinkronisasi Token ke Backend
    internal fun syncFcmToken() {
        // The token comes back asynchronously; a failed task or a blank FCM or auth token ends the
        // sync without an error.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val token = task.result
            val authToken = AuthManager.token

            if (!token.isNullOrBlank() && !authToken.isNullOrBlank()) {
                sendTokenToBackend(token, authToken)
            }
        }
    }

    /**
     * Sends the token with the user's bearer auth token so the backend can link the device to that
     * account.
     */
    private fun sendTokenToBackend(fcmToken: String, authToken: String) {
        // execute() blocks, so the request runs on a new thread instead of the main thread, where
        // Android forbids network calls.
        Thread {
            try {
                val client = okhttp3.OkHttpClient()
                val json = "application/json; charset=utf-8".toMediaType()

                // The JSON body is built by string templating, giving {"token": "<fcm token>"}.
                val body = "{\"token\": \"$fcmToken\"}".toRequestBody(json)
                val request = okhttp3.Request.Builder()
                    .url(AppConfig.FCM_TOKEN_URL)
                    .addHeader("Authorization", "Bearer $authToken")
                    .addHeader("Accept", "application/json")
                    .post(body)
                    .build()

                // Non-2xx responses are only logged; there is no retry, and exceptions are printed
                // and dropped.
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    android.util.Log.d("FCM", "Token synced successfully")
                } else {
                    android.util.Log.e("FCM", "Failed to sync token: ${response.code}")
                }
                // Closing the response frees its connection for the client.
                response.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Configures the merchant key, merchant URL from AppConfig, disabled logging and a
     * three-colour theme for the payment screens.
     */
    private fun initMidtransSdk() {
        val merchantClientKey = "YOUR_MIDTRANS_CLIENT_KEY"
        UiKitApi.Builder()
            .withMerchantClientKey(merchantClientKey)
            .withContext(applicationContext)
            .withMerchantUrl(AppConfig.BASE_URL)
            .enableLog(false)
            .withColorTheme(CustomColorTheme("#1F4D4A", "#163A38", "#3FB7A3"))
            .build()
    }

    /**
     * Use this overload when the order id is known, so the result opens that order's detail
     * screen.
     */
    fun startMidtransPayment(snapToken: String, idPen: Long) {
        // A blank snap token only shows a toast and never starts the payment UI.
        if (snapToken.isBlank()) {
            Toast.makeText(this, "Snap token kosong. Cek response dari server.", Toast.LENGTH_LONG).show()
            return
        }
        lastPaymentIdPen = idPen
        UiKitApi.getDefaultInstance().startPaymentUiFlow(this, midtransLauncher, snapToken)
    }

    /**
     * Without an order id, the result always lands on the orders list.
     */
    fun startMidtransPayment(snapToken: String) {
        if (snapToken.isBlank()) {
            Toast.makeText(this, "Snap token kosong. Cek response dari server.", Toast.LENGTH_LONG).show()
            return
        }
        lastPaymentIdPen = null
        UiKitApi.getDefaultInstance().startPaymentUiFlow(this, midtransLauncher, snapToken)
    }

    /**
     * The toast text comes from MidtransPaymentHandler, whatever the transaction status.
     */
    private fun handleMidtransResult(trx: TransactionResult) {
        val msg = MidtransPaymentHandler.mapStatusToMessage(trx)
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        goToOrderDetailOrOrders()
        // Cleared after navigating because goToOrderDetailOrOrders reads it first; clearing
        // earlier would always send the user to the orders list.
        lastPaymentIdPen = null
    }

    // Tangkap Intent saat aplikasi sudah berjalan di background
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Fungsi Pusat untuk Menangkap data dari Notifikasi
    private fun handleIntent(intent: Intent?) {
        // Only an "order_update" extra with a non-blank "order_id" sets a route; any other intent
        // leaves pendingNavRoute unchanged.
        intent?.let {
            val orderId = it.getStringExtra("order_id")
            val type = it.getStringExtra("type")

            if (!orderId.isNullOrBlank() && type == "order_update") {
                // Format Route: orderDetail/{order_id}
                pendingNavRoute.value = "$ORDER_DETAIL_ROUTE_PREFIX/$orderId"
            }
        }
    }

    /**
     * Tries "orderDetail/<id>" first and falls back to "orders"; with lastPaymentIdPen 42 the
     * route is "orderDetail/42".
     */
    private fun goToOrderDetailOrOrders() {
        // With no active NavHostController, for example after the Compose content is disposed, the
        // result only shows its toast.
        val nav = navControllerForPayments ?: return
        val idPen = lastPaymentIdPen

        if (idPen != null) {
            val route = "$ORDER_DETAIL_ROUTE_PREFIX/$idPen"
            // navigate throws when a route matches no destination, and runCatching turns that into
            // a failed result so the fallback runs.
            val ok = runCatching {
                nav.navigate(route) { launchSingleTop = true }
            }.isSuccess
            if (ok) return
        }
        // If this also fails, the error is swallowed and the user stays on the current screen.
        runCatching {
            nav.navigate("orders") { launchSingleTop = true }
        }
    }

    /**
     * Starts the flow only when an update is available and Play allows the IMMEDIATE type, which
     * takes over the screen until the install finishes.
     */
    private fun checkForUpdates() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
            }
        }
    }

    /**
     * Resumes an IMMEDIATE update that is already in progress, for example after the user left the
     * app during the update screen.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build())
            }
        }
    }
}
