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
    const val BASE_URL: String = "https://shop.example/"
    // ↑ PENTING: trailing slash wajib ada
    // ════════════════════════════════════════════════════════════════


    // ── Origin server & turunannya ─────────────────────────────────

    //    BASE_URL tanpa trailing slash
    const val SERVER_ORIGIN: String = "https://shop.example"

    //    Template: IMAGE_BASE_URL + "namafile.jpg"
    const val IMAGE_BASE_URL: String = "$SERVER_ORIGIN/storage/foto_produk/"

    const val STORE_STATUS_URL: String = "$SERVER_ORIGIN/api/v1/store-status"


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
