package com.velvodor.minimarket

// ════════════════════════════════════════════════════════════════════
//  AppConfig — Satu-satunya file untuk mengatur URL & konstanta
//
//  Saat migrate ke live, ganti nilai berikut:
//  1. BASE_URL & SERVER_ORIGIN    → URL server produksi
//  2. MIDTRANS_CLIENT_KEY         → ganti sandbox ke Production
// ════════════════════════════════════════════════════════════════════

object AppConfig {

    // ── BASE URL ─────────────────────────────────────────────────────
    //    Format: HARUS diakhiri dengan "/"
    //
    // ════════════════════════════════════════════════════════════════
    // ← GANTI INI (bersama SERVER_ORIGIN) saat pindah ke server live
    val BASE_URL: String get() = "$SERVER_ORIGIN/"
    // ↑ PENTING: trailing slash wajib ada
    // ════════════════════════════════════════════════════════════════


    // ── Origin server & turunannya ─────────────────────────────────

    //    BASE_URL tanpa trailing slash; properti JVM "minimarket.server" menggantinya
    val SERVER_ORIGIN: String get() = System.getProperty("minimarket.server") ?: "https://shop.example"

    //    Template: IMAGE_BASE_URL + "namafile.jpg"
    val IMAGE_BASE_URL: String get() = "$SERVER_ORIGIN/storage/foto_produk/"

    val STORE_STATUS_URL: String get() = "$SERVER_ORIGIN/api/v1/store-status"

    val FCM_TOKEN_URL: String get() = "$SERVER_ORIGIN/api/v1/update-fcm-token"


    // ── Google OAuth ─────────────────────────────────────────────────
    const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"


    // ── Midtrans Client Key ──────────────────────────────────────────
    const val MIDTRANS_CLIENT_KEY_SANDBOX    = "YOUR_MIDTRANS_CLIENT_KEY_SANDBOX"
    /**
     * Midtrans sandbox and production keys only work against their own environment, so the key
     * sent must match the environment in use.
     */
    const val MIDTRANS_CLIENT_KEY_PRODUCTION = "YOUR_MIDTRANS_CLIENT_KEY_PRODUCTION"

    // ── Sign Signature Secret ────────────────────────────────────────
    const val SIGN_SHARED_SECRET = "ganti-ini"
}
