/*
 * Shows the account page: the user's profile, a logout action and the saved delivery addresses,
 * with dialogs to edit the profile and to add, edit or delete an address. Data comes from
 * AccountViewModel's uiState, and actions are passed back to the view model. Adding an address is
 * a round trip: the add button sets openPickerWizard and opens the map picker route. When this
 * screen's back stack entry again holds picked_lat and picked_lon in its saved state, an effect
 * fills the address form, clears those keys and opens the add dialog. The add and edit dialogs
 * share the same form fields. The file also has helpers that turn an HTTP status and raw response
 * body into a short Indonesian error text.
 */
package com.velvodor.minimarket.ui.account

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.velvodor.minimarket.network.api.UserAddressDto
import com.velvodor.minimarket.viewmodel.AccountViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Only the navigation controller is passed in; the view model defaults to the one scoped to the
 * current ViewModelStoreOwner, so the same instance survives recomposition and configuration
 * change.
 */
@Composable
fun AccountScreen(
    navController: NavHostController,
    model: AccountViewModel = viewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Both the holder and the delegated value are kept: uiState is read directly here, while the
    // holder object is handed to the profile card so it reads the same live state.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycleCompat()
    val uiState by uiStateHolder

    // Reading the entry as state means the saved-state handle is looked up again whenever the
    // current destination changes, such as after returning from the map picker.
    val navBackEntry = navController.currentBackStackEntryAsState().value
    val handle = navBackEntry?.savedStateHandle

    // When there is no back stack entry, flowOf(null) stands in so each picked value is simply
    // null; getStateFlow also yields null until the key is set.
    val pickedLat by (handle?.getStateFlow<Double?>("picked_lat", null) ?: flowOf(null)).collectAsState(initial = null)
    val pickedLon by (handle?.getStateFlow<Double?>("picked_lon", null) ?: flowOf(null)).collectAsState(initial = null)
    val pickedAddress by (handle?.getStateFlow<String?>("picked_address", null) ?: flowOf(null)).collectAsState(initial = null)

    // Ensure we load once.
    LaunchedEffect(Unit) { model.refreshAll() }

    // Snackbar-like messaging using built-in UI (simple): use Toast via Context.
    LaunchedEffect(uiState.message) {
        // The effect restarts only when message changes value, so the same text set twice in a row
        // would not show again unless clearMessage changes the value in between.
        val msg = uiState.message
        if (!msg.isNullOrBlank()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            model.clearMessage()
        }
    }

    // When errors happen, still show message (some are not "message").
    LaunchedEffect(uiState.error) {
        // Works like the message effect above but for error, so a single state update carrying
        // both fields shows two toasts.
        val err = uiState.error
        if (!err.isNullOrBlank()) {
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
            model.clearError()
        }
    }

    // Profile edit dialog state
    val profileDialogState = remember { mutableStateOf(false) }
    // Name and phone start empty; the dialog shows whatever values were last written into these
    // state objects.
    val nameState = remember { mutableStateOf("") }
    val phoneState = remember { mutableStateOf("") }
    var showProfileDialog by profileDialogState
    var nameInput by nameState
    var phoneInput by phoneState

    if (showProfileDialog) {
        AlertDialog(
            onDismissRequest = { if (!uiState.isBusy) showProfileDialog = false },
            title = { Text("Ubah profil") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = nameInput,
                        onValueChange = { nameInput = it },
                        label = { Text("Nama") },
                        enabled = !uiState.isBusy,
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = phoneInput,
                        onValueChange = { phoneInput = it },
                        label = { Text("Nomor HP") },
                        enabled = !uiState.isBusy,
                        singleLine = true
                    )
                }
            },
            confirmButton = {
                Button(
                    enabled = !uiState.isBusy,
                    onClick = {
                        if (nameInput.isBlank()) {
                            Toast.makeText(context, "Nama tidak boleh kosong.", Toast.LENGTH_SHORT).show()
                        } else {
                            // Values are trimmed before sending, and the dialog closes at once
                            // without waiting for the update to finish, because updateProfile's
                            // result is not used here.
                            model.updateProfile(nameInput.trim(), phoneInput.trim())
                            showProfileDialog = false
                        }
                    }
                ) { Text("Simpan") }
            },
            dismissButton = {
                TextButton(enabled = !uiState.isBusy, onClick = { showProfileDialog = false }) { Text("Batal") }
            }
        )
    }

    // Holds the address awaiting confirmation; a non-null value is what shows the delete dialog.
    var pendingDeleteAddress by remember { mutableStateOf<UserAddressDto?>(null) }

    // Delete confirmation
    val pendingDelete = pendingDeleteAddress
    // Copying into a local val lets the confirm lambda use a non-null address even after the state
    // is cleared.
    if (pendingDelete != null) {
        AlertDialog(
            onDismissRequest = { pendingDeleteAddress = null },
            title = { Text("Hapus alamat") },
            text = { Text("Hapus alamat ini?") },
            confirmButton = {
                Button(
                    onClick = {
                        val id = pendingDelete.idAlamat
                        pendingDeleteAddress = null
                        model.deleteAddress(id)
                    },
                    enabled = !uiState.isBusy
                ) { Text("Hapus") }
            },
            dismissButton = {
                TextButton(onClick = { pendingDeleteAddress = null }) { Text("Batal") }
            }
        )
    }

    // Set when the map picker is opened, so only its result fills the form.
    var openPickerWizard by rememberSaveable { mutableStateOf(false) }
    // The add and edit flags survive configuration change through rememberSaveable, but
    // editingAddress is only remembered. After recreation the edit dialog stays hidden, because
    // its condition needs both values.
    var showAddressDialog by rememberSaveable { mutableStateOf(false) }
    var showEditAddressDialog by rememberSaveable { mutableStateOf(false) }
    var editingAddress by remember { mutableStateOf<UserAddressDto?>(null) }
    // These flags cover the window while the suspend save call runs. They are combined with
    // uiState.isBusy so the controls stay disabled until the call returns. They are only
    // remembered, as the call is cancelled with this screen and does not outlive it.
    val addressSaveBusyState = remember { mutableStateOf(false) }
    var addressSaveBusy by addressSaveBusyState
    var editSaveBusy by remember { mutableStateOf(false) }

    // ── Address form fields ──────────────────────────────────────────────
    var aLabel by rememberSaveable { mutableStateOf("") }
    // The form fields are shared by the add and edit dialogs; whichever flow opens a dialog
    // overwrites them first.
    var aStreet by rememberSaveable { mutableStateOf("") }
    var aNote by rememberSaveable { mutableStateOf("") }
    var aDefault by rememberSaveable { mutableStateOf(false) }
    // Coordinates stay null until a map pick or an edited address sets them; the add dialog will
    // not save without both.
    var formLat by rememberSaveable { mutableStateOf<Double?>(null) }
    var formLon by rememberSaveable { mutableStateOf<Double?>(null) }

    // Pick up coordinates from MapPicker and fill a new-address draft.
    LaunchedEffect(pickedLat, pickedLon, pickedAddress, openPickerWizard) {
        // Without a back stack entry there is nowhere to read picker results from or to remove
        // them from, so nothing is done.
        if (handle == null) return@LaunchedEffect
        val lat = pickedLat
        val lon = pickedLon
        // Requiring openPickerWizard means leftover coordinates in saved state never refill the
        // form unless this screen opened the picker.
        if (!openPickerWizard || lat == null || lon == null) return@LaunchedEffect

        // Example: the picker leaves lat -6.2, lon 106.8 and no address; the form gets those
        // coordinates, an empty street, the label Alamat and the default box checked. Saving then
        // shows the empty-address toast until a street is typed.
        formLat = lat
        formLon = lon
        // pickedAddress is filled by MapPicker after geocoding.
        aStreet = pickedAddress.orEmpty()
        aNote = ""
        aLabel = "Alamat"
        aDefault = true

        // Removing the keys sets the picked flows back to null, so a later recomposition or
        // another return to this entry cannot refill the form with the same pick.
        handle.remove<Double?>("picked_lat")
        handle.remove<Double?>("picked_lon")
        handle.remove<String?>("picked_address")

        // Clearing the flag before opening the dialog relaunches this effect once more, and that
        // run returns at the flag check.
        openPickerWizard = false
        showAddressDialog = true
    }

    if (showAddressDialog) {
        // Combines the view model's busy flag with the local save flag, so the dialog cannot be
        // dismissed or edited while addAddress is suspended.
        val busy = uiState.isBusy || addressSaveBusy
        AlertDialog(
            onDismissRequest = { if (!busy) showAddressDialog = false },
            title = { Text("Tambah alamat") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = aLabel,
                        onValueChange = { aLabel = it },
                        label = { Text("Label") },
                        enabled = !busy,
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = aStreet,
                        onValueChange = { aStreet = it },
                        label = { Text("Alamat lengkap") },
                        enabled = !busy
                    )
                    OutlinedTextField(
                        value = aNote,
                        onValueChange = { aNote = it },
                        label = { Text("Catatan (opsional)") },
                        enabled = !busy
                    )
                    val lat = formLat
                    val lon = formLon
                    if (lat != null && lon != null) {
                        // Shows six decimals, for example -6.2 as -6.200000; the decimal separator
                        // follows the device's default locale.
                        Text("Lokasi: %.6f, %.6f".format(lat, lon), style = MaterialTheme.typography.bodySmall)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = aDefault, onCheckedChange = { aDefault = it }, enabled = !busy)
                        Text("Jadikan alamat utama")
                    }
                }
            },
            confirmButton = {
                Button(
                    enabled = !busy,
                    onClick = {
                        val lat = formLat
                        val lon = formLon
                        if (lat == null || lon == null) {
                            // Location is checked before the street, so a form with neither set
                            // reports only the missing map location.
                            Toast.makeText(context, "Pilih lokasi di peta terlebih dahulu.", Toast.LENGTH_SHORT).show()
                        } else if (aStreet.isBlank()) {
                            Toast.makeText(context, "Alamat tidak boleh kosong.", Toast.LENGTH_SHORT).show()
                        } else {
                            // The save runs in the screen's coroutine scope. If addAddress returns
                            // false, the dialog stays open with the typed values so the user can
                            // retry.
                            scope.launch {
                                addressSaveBusy = true
                                // A blank note is sent as null rather than as an empty or
                                // whitespace string; the label is sent as typed.
                                val ok = model.addAddress(
                                    label = aLabel,
                                    alamat = aStreet,
                                    catatan = aNote.ifBlank { null },
                                    latitude = lat,
                                    longitude = lon,
                                    isDefault = aDefault
                                )
                                addressSaveBusy = false
                                if (ok) showAddressDialog = false
                            }
                        }
                    }
                ) { Text("Simpan") }
            },
            dismissButton = {
                TextButton(enabled = !busy, onClick = { showAddressDialog = false }) { Text("Batal") }
            }
        )
    }

    // Edit address dialog
    val toEdit = editingAddress
    if (showEditAddressDialog && toEdit != null) {
        // Same busy combination as the add dialog, using the edit flag instead.
        val busy = uiState.isBusy || editSaveBusy
        AlertDialog(
            onDismissRequest = { if (!busy) showEditAddressDialog = false },
            title = { Text("Ubah alamat") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val lat = formLat
                    val lon = formLon
                    if (lat != null && lon != null) {
                        Text("Lokasi: %.6f, %.6f".format(lat, lon), style = MaterialTheme.typography.bodySmall)
                    }
                    OutlinedTextField(
                        value = aLabel,
                        onValueChange = { aLabel = it },
                        label = { Text("Label") },
                        enabled = !busy,
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = aStreet,
                        onValueChange = { aStreet = it },
                        label = { Text("Alamat lengkap") },
                        enabled = !busy
                    )
                    OutlinedTextField(
                        value = aNote,
                        onValueChange = { aNote = it },
                        label = { Text("Catatan (opsional)") },
                        enabled = !busy
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = aDefault, onCheckedChange = { aDefault = it }, enabled = !busy)
                        Text("Jadikan alamat utama")
                    }
                }
            },
            confirmButton = {
                Button(
                    enabled = !busy,
                    onClick = {
                        scope.launch {
                            editSaveBusy = true
                            // Unlike the add dialog there is no location check, so formLat and
                            // formLon are passed as they are, null included. toEdit is the address
                            // captured when this dialog was composed.
                            val ok = model.updateAddress(
                                existing = toEdit,
                                label = aLabel,
                                alamat = aStreet,
                                catatan = aNote.ifBlank { null },
                                isDefault = aDefault,
                                latitude = formLat,
                                longitude = formLon
                            )
                            editSaveBusy = false
                            if (ok) {
                                showEditAddressDialog = false
                                editingAddress = null
                            } else {
                                // This failure toast appears in addition to any message or error
                                // the view model sets in uiState.
                                Toast.makeText(context, "Gagal menyimpan alamat.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                ) { Text("Simpan") }
            },
            dismissButton = {
                TextButton(
                    enabled = !busy,
                    onClick = {
                        showEditAddressDialog = false
                        editingAddress = null
                    }
                ) { Text("Batal") }
            }
        )
    }

    // The page is a fixed heading followed by either a loading spinner or the profile and address
    // sections.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text(
            text = "Akun",
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold)
        )

        // Optional loading indicator
        if (uiState.isLoading) {
            // While isLoading is true only this spinner is shown, so the profile, logout button
            // and address list are hidden until loading ends.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                CircularProgressIndicator()
            }
        } else {
            // ── Profile ──────────────────────────────────────────────────
            Card(modifier = Modifier.fillMaxWidth()) {
                // The state objects themselves are passed, not their values, so the card reads
                // current values and any writes it makes reach this screen's profile dialog state.
                AccountScreenProfileCard(uiStateHolder, nameState, phoneState, profileDialogState, addressSaveBusyState).Content()
            }
            // The logout callback navigates to login and pops the account entry inclusively, so
            // Back does not return to this screen. The button stays disabled while a save is
            // running.
            TextButton(
                onClick = {
                    model.logout { navController.navigate("login") { popUpTo("account") { inclusive = true } } }
                },
                enabled = !uiState.isBusy && !addressSaveBusy
            ) { Text("Keluar") }

            // ── Addresses ────────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Alamat", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                // The flag is set before navigating, so the picker effect knows the returned
                // coordinates belong to this request. launchSingleTop keeps a double tap from
                // stacking two picker screens.
                ElevatedButton(
                    onClick = {
                        // open wizard (Map Picker + Manual)
                        openPickerWizard = true
                        navController.navigate("mapPicker?lat=&lon=") { launchSingleTop = true }
                    },
                    enabled = !uiState.isBusy && !addressSaveBusy,
                ) { Text("Tambah alamat") }
            }

            // An empty list shows only the hint text, with no list or trailing spacer.
            if (uiState.addresses.isEmpty()) {
                Text(
                    "Belum ada alamat. Tambahkan alamat untuk memudahkan checkout.",
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    val addresses = uiState.addresses
                    // Each idAlamat must be unique in the list, since LazyColumn rejects duplicate
                    // keys. Keys also keep each card tied to its address when the list changes.
                    items(addresses, key = { it.idAlamat }) { address ->
                        AddressCard(
                            address = address,
                            isBusy = uiState.isBusy || addressSaveBusy,
                            onSetDefault = {
                                model.setDefaultAddress(address)
                            },
                            onEdit = {
                                editingAddress = address
                                aLabel = address.label
                                aStreet = address.alamat.orEmpty()
                                aNote = address.catatan.orEmpty()
                                aDefault = address.isDefault == true
                                formLat = address.latitude
                                formLon = address.longitude
                                showEditAddressDialog = true
                            },
                            onDelete = {
                                pendingDeleteAddress = address
                            }
                        )
                    }
                    // An extra item at the end adds 8 dp of space below the last card.
                    item { Spacer(modifier = Modifier.height(8.dp)) }
                }
            }

            // This second spinner appears below the content during view-model work or an
            // add-address save; the edit save flag does not show it.
            if (uiState.isBusy || addressSaveBusy) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Returns null for null or blank input. For a JSON object with a message field it returns that
 * field, for example {"message":"Stok habis"} gives Stok habis. Any other text, including JSON
 * without message or text that fails to parse as an object, is returned unchanged.
 */
private fun extractServerMessage(raw: String?): String? {
    if (raw.isNullOrBlank()) return null
    return try {
        val o = JSONObject(raw)
        when {
            o.has("message") -> o.getString("message")
            else -> raw
        }
    } catch (_: Exception) {
        raw
    }
}

/**
 * The check ignores case and looks for common HTML markers anywhere in the body, so an HTML page
 * is detected even when it has no doctype line.
 */
private fun isHtmlResponse(raw: String?): Boolean {
    if (raw.isNullOrBlank()) return false
    val lower = raw.lowercase()
    return lower.contains("<!doctype") || lower.contains("<html") || lower.contains("<head") || lower.contains("<title>")
}

/**
 * Any HTML body is reported as not found, whatever the status: a 500 with an html page also gives
 * the HTTP 404 text. Otherwise the server message wins, and only a null or blank body falls back
 * to the generic failure text with the real code, such as gagal (HTTP 500).
 */
internal fun friendlyHttpError(context: String, code: Int, raw: String?): String {
    if (code == 404 || isHtmlResponse(raw)) {
        return "$context tidak ditemukan (HTTP 404). Periksa endpoint dan baseUrl."
    }

    return extractServerMessage(raw) ?: "$context gagal (HTTP $code)."
}

/**
 * Seeds the state with the flow's current value, so the first frame already shows real data.
 * Collection lasts as long as the caller stays in composition and is not paused when the app is in
 * the background.
 */
@Composable
private fun <T> StateFlow<T>.collectAsStateWithLifecycleCompat(): State<T> {
    // Simple compose collection without lifecycle-runtime-compose.
    return this.collectAsState(value)
}

/**
 * Renders one address with edit and delete actions; every button is disabled while isBusy is true.
 */
@Composable
internal fun AddressCard(
    address: UserAddressDto,
    isBusy: Boolean,
    onSetDefault: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(address.label, fontWeight = FontWeight.SemiBold)
            }
            // The full street text is cut to two lines on the card; a null street shows as empty.
            Text(address.alamat.orEmpty(), maxLines = 2)

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ElevatedButton(onClick = onEdit, enabled = !isBusy) { Text("Ubah") }
                ElevatedButton(onClick = onDelete, enabled = !isBusy) { Text("Hapus") }
                // A null isDefault counts as not default, so such an address still offers the
                // make-default button.
                if (address.isDefault != true) {
                    ElevatedButton(onClick = onSetDefault, enabled = !isBusy) { Text("Jadikan utama") }
                }
            }
        }
    }
}
