/*
 * Lets the user choose a point on an osmdroid map, either by tapping it or by jumping to the
 * device's current location, then hands the point's coordinates and a reverse-geocoded address
 * line back to the previous navigation entry. Every pick goes through the local setPicked, which
 * moves the marker and the camera and starts an address lookup whose result is kept only if no
 * newer pick has replaced it. Location fixes come from the fused provider, which asks for a fresh
 * high-accuracy fix first and falls back to the last known location. All screen state is
 * remembered Compose state, and the map view is resumed while the composable is present and paused
 * when it leaves.
 */
package com.velvodor.minimarket.ui.address

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Composable
fun MapPickerScreen(
    navController: NavHostController,
    initialLat: Double? = null,
    initialLon: Double? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val fusedClient = remember {
        LocationServices.getFusedLocationProviderClient(context)
    }

    // Seeded from the current grant at first composition and afterwards changed only by the
    // permission callback; the button checks the grant again on every tap instead of reading this.
    var hasPermission by remember { mutableStateOf(hasAnyLocationPermission(context)) }
    // Set only when the button itself triggers the permission request, so the callback locates
    // right after a grant from that tap and not after an unrelated one.
    var pendingLocateAfterPermission by remember { mutableStateOf(false) }

    val initialCenter = remember { GeoPoint(initialLat ?: -6.2, initialLon ?: 106.816666) } // Jakarta fallback

    var pickedPoint by remember { mutableStateOf<GeoPoint?>(null) }
    var pickedAddress by remember { mutableStateOf<String?>(null) }
    var addressLoading by remember { mutableStateOf(false) }
    var isLocating by remember { mutableStateOf(false) }

    // The user agent is set before the MapView is built so its tile requests carry the package
    // name; remember keeps a single MapView, with its overlays and camera, across recompositions.
    val mapView = remember {
        Configuration.getInstance().userAgentValue = context.packageName
        MapView(context).apply {
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            controller.setZoom(16.0)
            controller.setCenter(initialCenter)
        }
    }

    // One marker is reused for every pick, and setPicked only moves it. The bottom-centre anchor
    // puts the pin's tip on the coordinate.
    val marker = remember {
        Marker(mapView).apply {
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            title = "Lokasi dipilih"
        }
    }

    // The old address is cleared at once so the sheet never shows it beside a new point. With
    // animate=true the map zooms to 17 and glides to the point. With false it recentres at the
    // current zoom, which is what taps and the initial point use.
    fun setPicked(point: GeoPoint, animate: Boolean = true, resolveAddress: Boolean = true) {
        pickedPoint = point
        pickedAddress = null

        marker.position = point
        if (!mapView.overlays.contains(marker)) mapView.overlays.add(marker)

        if (animate) {
            mapView.controller.setZoom(17.0)
            mapView.controller.animateTo(point)
        } else {
            mapView.controller.setCenter(point)
        }
        mapView.invalidate()

        if (resolveAddress) {
            // The identity check below compares against the point captured here. Example: the user
            // taps A and then B, and A's lookup returns after pickedPoint has become B, so A's
            // address is discarded.
            scope.launch {
                addressLoading = true
                val address = reverseGeocode(context, point.latitude, point.longitude)
                // A later pick owns the sheet, so a lookup that finishes after it is dropped.
                if (pickedPoint !== point) return@launch
                pickedAddress = address
                addressLoading = false
            }
        }
    }

    // A grant of either fine or coarse location counts as permission, which matches
    // hasAnyLocationPermission.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { res ->
            hasPermission =
                (res[Manifest.permission.ACCESS_FINE_LOCATION] == true) ||
                        (res[Manifest.permission.ACCESS_COARSE_LOCATION] == true)

            if (hasPermission && pendingLocateAfterPermission) {
                pendingLocateAfterPermission = false
                // The address argument is ignored here because setPicked resolves the address
                // itself. Unlike the button path, this one shows no toast when no fix is found.
                scope.launch { locateToMyLocation(context, fusedClient) { point, _ -> setPicked(point) } }
            }
        }

    // Hands the picked location back to the previous screen and closes this one.
    fun returnResultAndClose(lat: Double, lon: Double, address: String?) {
        // The previous screen reads these three keys by name. If there is no previous entry, the
        // safe calls skip the writes, but the pop still runs.
        navController.previousBackStackEntry?.savedStateHandle?.set("picked_lat", lat)
        navController.previousBackStackEntry?.savedStateHandle?.set("picked_lon", lon)
        navController.previousBackStackEntry?.savedStateHandle?.set("picked_address", address)
        navController.popBackStack()
    }

    // The projection converts the tap's screen pixels into map coordinates. Returning true
    // consumes the tap, so later overlays do not handle it as well.
    val tapOverlay = remember {
        object : Overlay() {
            override fun onSingleTapConfirmed(e: MotionEvent, mapView: MapView): Boolean {
                val proj = mapView.projection
                val p = proj.fromPixels(e.x.toInt(), e.y.toInt()) as GeoPoint
                setPicked(p, animate = false, resolveAddress = true)
                return true
            }
        }
    }

    // The contains check keeps the tap overlay from being added twice. A pick is made at start
    // only when both coordinates were given; otherwise the map just centres on initialCenter and
    // the sheet has no point.
    LaunchedEffect(Unit) {
        if (!mapView.overlays.contains(tapOverlay)) mapView.overlays.add(tapOverlay)

        if (initialLat != null && initialLon != null) {
            setPicked(GeoPoint(initialLat, initialLon), animate = false, resolveAddress = true)
        }
    }

    // Ties osmdroid's resume and pause to this composable's time in composition.
    DisposableEffect(Unit) {
        mapView.onResume()
        onDispose { mapView.onPause() }
    }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    if (!hasAnyLocationPermission(context)) {
                        // The locate continues in the launcher callback once the permission is
                        // granted, so this tap ends here.
                        pendingLocateAfterPermission = true
                        permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                        return@FloatingActionButton
                    }

                    if (!isLocationEnabled(context)) {
                        // Checked after permission, so a user who has granted access but turned
                        // location off gets a message instead of a silent null fix.
                        Toast.makeText(
                            context,
                            "GPS/Lokasi belum aktif. Silakan aktifkan lokasi perangkat.",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@FloatingActionButton
                    }

                    scope.launch {
                        // Drives the button's icon; the finally block clears it whether a fix, a
                        // null or an exception came back.
                        isLocating = true
                        try {
                            val loc = getBestCurrentLocation(context, fusedClient)
                            if (loc != null) setPicked(GeoPoint(loc.latitude, loc.longitude))
                            else Toast.makeText(context, "Lokasi belum tersedia. Coba lagi sebentar.", Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            Toast.makeText(context, "Gagal ambil lokasi: ${e.message}", Toast.LENGTH_SHORT).show()
                        } finally {
                            isLocating = false
                        }
                    }
                }
            ) {
                MapPickerLocateIcon(isLocating = isLocating)
            }
        },
        bottomBar = {
            val picked = pickedPoint
            Surface(tonalElevation = 4.dp) {
                // The sheet receives a snapshot of pickedPoint; onUse returns whatever point and
                // address the sheet passes back.
                MapPickerSheet(
                    picked = picked,
                    addressLoading = addressLoading,
                    address = pickedAddress,
                    onUse = { point, addr -> returnResultAndClose(point.latitude, point.longitude, addr) }
                )
            }
        }
    ) { padding ->
        AndroidView(
            factory = { mapView },
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        )
    }
}

/**
 * Returns null without permission. A failed or null fresh fix falls through to the last known
 * location, which can also be null. The cancellation token is never cancelled in this code, so the
 * request runs until the provider finishes it.
 */
private suspend fun getBestCurrentLocation(
    context: Context,
    fusedClient: FusedLocationProviderClient
): Location? {
    if (!hasAnyLocationPermission(context)) return null

    val current = runCatching {
        fusedClient.getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        ).await()
    }.getOrNull()
    if (current != null) return current

    return runCatching { fusedClient.lastLocation.await() }.getOrNull()
}

/**
 * Either grant is enough; with coarse alone the fix is approximate.
 */
private fun hasAnyLocationPermission(context: Context): Boolean {
    val fine = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    val coarse = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    return fine || coarse
}

private fun isLocationEnabled(context: Context): Boolean {
    // A missing LocationManager, or any exception from the provider query, is treated as location
    // being off; otherwise GPS or network enabled is enough.
    val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return try {
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (_: Throwable) {
        false
    }
}

private suspend fun reverseGeocode(context: Context, lat: Double, lon: Double): String? {
    // Geocoder blocks, so the lookup runs on the IO dispatcher. It asks for one result in the
    // Indonesian locale and keeps the first address line.
    return withContext(Dispatchers.IO) {
        try {
            val geocoder = Geocoder(context, Locale("id", "ID"))

            @Suppress("DEPRECATION")
            val list = geocoder.getFromLocation(lat, lon, 1)
            // A null list, no result or a blank line all yield null, as does any error below, so
            // the caller simply shows no address.
            list?.firstOrNull()?.getAddressLine(0)?.takeIf { it.isNotBlank() }
        } catch (_: Throwable) {
            null
        }
    }
}

// Suspends until the Play Services task finishes; a cancelled task cancels the coroutine.
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { cont.resume(it) }
    addOnFailureListener { cont.resumeWithException(it) }
    addOnCanceledListener { cont.cancel() }
}

private suspend fun locateToMyLocation(
    context: Context,
    fusedClient: FusedLocationProviderClient,
    onLocated: (GeoPoint, String?) -> Unit
) {
    // Returns without calling onLocated when no location is available, so the caller sees nothing
    // happen.
    val loc = getBestCurrentLocation(context, fusedClient) ?: return
    onLocated(GeoPoint(loc.latitude, loc.longitude), null)
}
