/*
 * Renders the confirm button of the add-address dialog, using MutableState holders shared with the
 * caller for the picked coordinates, the typed text and the dialog's visibility. A click validates
 * the coordinates and address, then launches a coroutine on the given scope that builds an
 * AlamatPengiriman and passes it to AccountViewModel.addAddress. isAddingState is true while that
 * call runs. On success the dialog closes and the form fields are reset; on failure only a toast
 * is shown. busy is a plain Boolean captured at construction, so the disabled state and the
 * spinner reflect the value the caller passed when building this instance.
 */
package com.velvodor.minimarket.ui.account

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.viewmodel.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Confirm button of the add-address dialog
internal class AccountScreenAddButton(
    private val busy: Boolean,
    private val latState: MutableState<Double?>,
    private val lonState: MutableState<Double?>,
    private val context: Context,
    private val alamatState: MutableState<String>,
    private val scope: CoroutineScope,
    private val isAddingState: MutableState<Boolean>,
    private val penerimaState: MutableState<String>,
    private val detailAlamatState: MutableState<String>,
    private val isDefaultState: MutableState<Boolean>,
    private val showAddDialogState: MutableState<Boolean>,
    private val viewModel: AccountViewModel
) {
    /**
     * As an operator invoke, an instance is called like a composable function, e.g.
     * AccountScreenAddButton(...)().
     */
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                        val lat = latState.value
                        val lng = lonState.value

                        if (lat != null && lng != null) {
                            // The trimmed text is both checked and saved.
                            val alamat = alamatState.value.trim()

                            // Whitespace-only input such as "   " trims to "" and ends here with a
                            // toast, so no coroutine is launched.
                            if (alamat.isBlank()) {
                                Toast.makeText(context, "Alamat wajib diisi.", Toast.LENGTH_SHORT).show()
                            } else {
                                // Example of the saved text: alamat "Jl. Mawar 5" with detail "
                                // blok B " becomes "Jl. Mawar 5 (blok B)", because the detail is
                                // trimmed before it is wrapped in parentheses.
                                scope.launch {
                                    isAddingState.value = true

                                    // Label falls back to "Rumah" when the recipient is blank; an
                                    // empty detail adds nothing to the address.
                                    val newAlamat = AlamatPengiriman(
                                        label = penerimaState.value.ifBlank { "Rumah" },
                                        alamatLengkap = if (detailAlamatState.value.isBlank()) alamat else "$alamat (${detailAlamatState.value.trim()})",
                                        latitude = lat,
                                        longitude = lng,
                                        isDefault = isDefaultState.value
                                    )

                                    val result = viewModel.addAddress(newAlamat)
                                    // The flag is reset once addAddress returns, whether the save
                                    // succeeded or failed, and before either toast is shown.
                                    isAddingState.value = false

                                    // Cek status sukses dari kotak "result"
                                    if (result.isSuccess) {
                                        // 1. Tutup form pop-up
                                        showAddDialogState.value = false

                                        // 2. Bersihkan semua kotak teks untuk alamat berikutnya
                                        alamatState.value = ""
                                        // Only the text fields and the default flag are reset
                                        // here; latState and lonState keep the last coordinates
                                        // for the next address.
                                        penerimaState.value = ""
                                        detailAlamatState.value = ""
                                        isDefaultState.value = false

                                        // 3. Kasih kabar sukses
                                        Toast.makeText(context, "Alamat berhasil disimpan!", Toast.LENGTH_SHORT).show()
                                    } else {
                                        // Kasih kabar gagal kalau ada masalah database
                                        Toast.makeText(context, "Gagal menyimpan alamat.", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } else {
                            // Reached when either coordinate is still null; both must be present
                            // before anything is saved.
                            Toast.makeText(context, "Koordinat belum tersedia.", Toast.LENGTH_SHORT).show()
                        }
                    },
            enabled = !busy && alamatState.value.trim().isNotBlank() && latState.value != null && lonState.value != null,
            content = {
                if (busy) {
                    // While busy, an 18dp spinner replaces the label, and the button is also
                    // disabled through enabled.
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp)
                } else {
                    Text("Simpan Alamat")
                }
            }
        )
    }

}
