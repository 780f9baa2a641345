/*
 * Keeps the account screen's state in one StateFlow and fills it from the account, auth, member
 * and address APIs. Each action first sets a busy flag (isLoading for the initial load, isSaving
 * for writes) and clears error and message. It then runs the request inside runCatching, where a
 * non-2xx response or a body with success false becomes an IllegalStateException carrying the
 * server's text. Address writes do not patch the list locally; after a successful write they
 * reload the whole list through refreshAddresses. Some address methods suspend and return a
 * Boolean for callers that need to wait; the others launch in viewModelScope and report only
 * through uiState.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.network.api.AddressCreateRequest
import com.velvodor.minimarket.network.api.AddressUpdateRequest
import com.velvodor.minimarket.network.api.UpdateProfileRequest
import com.velvodor.minimarket.network.api.UserAddressDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class AccountViewModel : ViewModel() {

    /**
     * Every change goes through update with copy, which retries atomically, so coroutines running
     * at once do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(AccountUiState())
    val uiState: StateFlow<AccountUiState> = _uiState

    /**
     * Turns an error body into user text. A null or blank body gives null, so callers fall back to
     * "HTTP <code>". A JSON object with a message key gives that value. Valid JSON without that
     * key, or text that is not JSON, comes back unchanged; for example, a plain "Bad Gateway"
     * returns through the catch.
     */
    private fun extractServerMessage(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        return try {
            val json = JSONObject(raw)
            if (json.has("message")) json.getString("message") else raw
        } catch (_: Exception) {
            raw
        }
    }

    fun loadAccount() {
        viewModelScope.launch {
            // The message is cleared as well, so an old success notice does not stay on screen
            // during the reload.
            _uiState.update { it.copy(isLoading = true, error = null, message = null) }

            runCatching {
                val res = ApiClient.accountApi.getAccount()
                if (!res.isSuccessful) {
                    val raw = res.errorBody()?.string()
                    val msg = extractServerMessage(raw)
                    // For example, a 500 response with an empty body becomes the error "HTTP 500".
                    throw IllegalStateException(msg ?: "HTTP ${res.code()}")
                }
                val body = res.body()
                // A 2xx response can still fail when success is false; body.message then becomes
                // the error text.
                if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal memuat akun")
                body
            }.onSuccess { body ->
                _uiState.update {
                    // Replaces anggota and addresses with whatever the response holds, null
                    // included, instead of merging them.
                    it.copy(
                        isLoading = false,
                        anggota = body.anggota,
                        addresses = body.addresses,
                        message = null,
                        error = null
                    )
                }
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        message = null,
                        error = e.message ?: "Terjadi kesalahan"
                    )
                }
            }
        }
    }

    /**
     * Reloads both the profile and the addresses, since both come from the single account call.
     */
    fun refreshAll() = loadAccount()

    fun logout(onLoggedOut: () -> Unit) {
        viewModelScope.launch {
            // The server may already have dropped the token; the local session ends either way.
            runCatching { ApiClient.authApi.logout() }
            // Runs whatever the server call returned, because runCatching swallows any failure
            // from it, and it runs before onLoggedOut so the callback sees a cleared session.
            AuthManager.logout()
            onLoggedOut()
        }
    }

    // =========================
    // PROFILE
    // =========================

    /**
     * Update profil anggota.
     * Minimal 1 field harus diisi (nmAng atau noHp).
     */
    fun updateProfile(nmAng: String? = null, noHp: String? = null) {
        // A blank value counts as not given. For example, nmAng "  Budi " becomes "Budi" and noHp
        // "   " becomes null, so only the name is set in the request.
        val cleanNmAng = nmAng?.trim()?.ifBlank { null }
        val cleanNoHp = noHp?.trim()?.ifBlank { null }

        // This check runs before any coroutine starts, so no request is sent and isSaving is never
        // touched.
        if (cleanNmAng == null && cleanNoHp == null) {
            _uiState.update { it.copy(message = null, error = "Minimal isi nama atau nomor HP") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null, message = null) }

            runCatching {
                val res = ApiClient.memberApi.updateProfile(
                    UpdateProfileRequest(nmAng = cleanNmAng, nohpAng = cleanNoHp)
                )
                if (!res.isSuccessful) {
                    val raw = res.errorBody()?.string()
                    val msg = extractServerMessage(raw)
                    throw IllegalStateException(msg ?: "HTTP ${res.code()}")
                }
                val body = res.body()
                if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal update profil")
                body
            }.onSuccess { body ->
                _uiState.update { old ->
                    old.copy(
                        isSaving = false,
                        anggota = body.anggota ?: old.anggota,
                        message = body.message ?: "Profil diperbarui",
                        error = null
                    )
                }
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        message = null,
                        error = e.message ?: "Gagal update profil"
                    )
                }
            }
        }
    }

    /**
     * These wrappers leave the other field null, so each one sets only a single field in the
     * request.
     */
    fun updatePhone(noHp: String) = updateProfile(noHp = noHp)
    fun updateName(nama: String) = updateProfile(nmAng = nama)

    // =========================
    // ADDRESS
    // =========================

    fun addAddress(req: AddressCreateRequest) {
        // Starts the save without waiting for it; the Boolean result is thrown away and the
        // outcome appears only in uiState.
        viewModelScope.launch { createAddress(req) }
    }

    /**
     * Waits for the save, mapping catatan to detail_alamat. It returns true only when both the
     * create call and the list reload succeed.
     */
    suspend fun addAddress(
        label: String,
        alamat: String,
        catatan: String?,
        latitude: Double,
        longitude: Double,
        isDefault: Boolean
    ): Boolean = createAddress(
        AddressCreateRequest(
            label = label,
            alamat = alamat,
            detail_alamat = catatan,
            is_default = isDefault,
            latitude = latitude,
            longitude = longitude
        )
    )

    /**
     * isSaving is cleared by refreshAddresses on success or by onFailure otherwise. If the create
     * succeeds but the reload fails, the method still returns false and shows the reload error.
     */
    private suspend fun createAddress(req: AddressCreateRequest): Boolean {
            _uiState.update { it.copy(isSaving = true, error = null, message = null) }

            return runCatching {
                val res = ApiClient.addressApi.createAddress(req)
                if (!res.isSuccessful) {
                    val raw = res.errorBody()?.string()
                    val msg = extractServerMessage(raw)
                    throw IllegalStateException(msg ?: "HTTP ${res.code()}")
                }
                val body = res.body()
                if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal tambah alamat")
                refreshAddresses(message = body.message ?: "Alamat ditambahkan")
            }.onFailure { e ->
                // A save cancelled with its screen is no failure; it only clears the busy flag.
                if (e is CancellationException) { _uiState.update { it.copy(isSaving = false) }; throw e }
                // Rethrowing cancellation above keeps it propagating, so only real failures reach
                // this error update.
                _uiState.update { it.copy(isSaving = false, message = null, error = e.message ?: "Gagal tambah alamat") }
            }.isSuccess
    }

    suspend fun updateAddress(
        existing: UserAddressDto,
        label: String,
        alamat: String,
        catatan: String?,
        isDefault: Boolean,
        latitude: Double?,
        longitude: Double?
    ): Boolean {
        _uiState.update { it.copy(isSaving = true, error = null, message = null) }
        return runCatching {
            // label and alamat are sent as namaPenerima and alamatPengiriman. Unlike create, the
            // coordinates may be null here.
            val req = AddressUpdateRequest(
                namaPenerima = label,
                alamatPengiriman = alamat,
                detailAlamat = catatan,
                isDefault = isDefault,
                latitude = latitude,
                longitude = longitude
            )
            // Only idAlamat is read from existing; its other fields are replaced by the arguments.
            val res = ApiClient.addressApi.updateAddress(existing.idAlamat, req)
            if (!res.isSuccessful) {
                throw IllegalStateException(extractServerMessage(res.errorBody()?.string()) ?: "HTTP ${res.code()}")
            }
            val body = res.body()
            if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal ubah alamat")
            refreshAddresses(message = body.message ?: "Alamat diperbarui")
        }.onFailure { e ->
            // A save cancelled with its screen is no failure; it only clears the busy flag.
            if (e is CancellationException) { _uiState.update { it.copy(isSaving = false) }; throw e }
            _uiState.update { it.copy(isSaving = false, message = null, error = e.message ?: "Gagal ubah alamat") }
        }.isSuccess
    }

    /**
     * Reports its outcome only through uiState. On success the deleted entry disappears because
     * the list is reloaded from the server.
     */
    fun deleteAddress(idAlamat: Long) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null, message = null) }

            runCatching {
                val res = ApiClient.addressApi.deleteAddress(idAlamat)
                if (!res.isSuccessful) {
                    val raw = res.errorBody()?.string()
                    val msg = extractServerMessage(raw)
                    throw IllegalStateException(msg ?: "HTTP ${res.code()}")
                }
                val body = res.body()
                if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal hapus alamat")
                refreshAddresses(message = body.message ?: "Alamat dihapus")
            }.onFailure { e ->
                _uiState.update { it.copy(isSaving = false, message = null, error = e.message ?: "Gagal hapus alamat") }
            }
        }
    }

    /**
     * Passes only the id through to the overload below.
     */
    fun setDefaultAddress(address: UserAddressDto) = setDefaultAddress(address.idAlamat)

    /**
     * The server decides which address stops being the default; the new flags are shown after
     * refreshAddresses reloads the list.
     */
    fun setDefaultAddress(idAlamat: Long) {
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null, message = null) }

            runCatching {
                val res = ApiClient.addressApi.setDefaultAddress(idAlamat)
                if (!res.isSuccessful) {
                    val raw = res.errorBody()?.string()
                    val msg = extractServerMessage(raw)
                    throw IllegalStateException(msg ?: "HTTP ${res.code()}")
                }
                val body = res.body()
                if (body == null || !body.success) throw IllegalStateException(body?.message ?: "Gagal set default")
                refreshAddresses(message = body.message ?: "Alamat default diubah")
            }.onFailure { e ->
                _uiState.update { it.copy(isSaving = false, message = null, error = e.message ?: "Gagal set default") }
            }
        }
    }

    /**
     * Throws instead of writing the error itself, so each caller's onFailure clears isSaving and
     * reports the problem. Only the success path here resets isSaving.
     */
    private suspend fun refreshAddresses(message: String? = null) {
        val refresh = ApiClient.addressApi.listMyAddresses()
        if (!refresh.isSuccessful) {
            val raw = refresh.errorBody()?.string()
            val msg = extractServerMessage(raw)
            throw IllegalStateException(msg ?: "HTTP ${refresh.code()}")
        }

        val list = refresh.body()
        if (list == null || !list.success) throw IllegalStateException(list?.message ?: "Gagal memuat alamat")

        // Sets the caller's success text together with the new list in one update, so the UI never
        // shows the notice next to the old list.
        _uiState.update { it.copy(isSaving = false, addresses = list.addresses, message = message, error = null) }
    }

    /**
     * The UI calls these after showing a notice, so the same text does not appear again on the
     * next state emission.
     */
    fun clearMessage() = _uiState.update { it.copy(message = null) }
    fun clearError() = _uiState.update { it.copy(error = null) }
}
