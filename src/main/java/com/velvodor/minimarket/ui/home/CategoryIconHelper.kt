/*
 * Maps a category name, as stored in the database, to a filled Material icon by lowercasing it and
 * testing keyword substrings in a fixed order. The first matching branch decides the icon, so a
 * name holding keywords from several groups gets the earliest group's icon. A name with no
 * matching keyword gets the generic Category icon.
 */
package com.velvodor.minimarket.ui.home

import androidx.compose.material.icons.filled.BakeryDining
import androidx.compose.material.icons.filled.Bathtub
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Eco
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ElectricalServices
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalDrink
import androidx.compose.material.icons.filled.LocalPharmacy
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.SmokingRooms
import androidx.compose.material.icons.filled.SoupKitchen

// Helper untuk memetakan nama kategori dari database ke ikon Material
fun getCategoryIcon(categoryName: String): androidx.compose.ui.graphics.vector.ImageVector {
    // Lowercasing once, without a locale, makes every keyword test below case-insensitive; for
    // example, "Minuman Dingin" becomes "minuman dingin".
    val name = categoryName.lowercase()
    // A `when` without a subject checks its branches from top to bottom and returns the first true
    // one. An empty or unmatched name gets the Category icon, because the keywords are non-empty.
    return when {
        // 🍞 Makanan & Minuman
        name.contains("makanan") || name.contains("snack") || name.contains("biskuit") || name.contains("roti") ->
            androidx.compose.material.icons.Icons.Filled.BakeryDining
        // Matching is by substring, not by whole word, so "Air Mineral" matches "air". "Makanan &
        // Minuman" never reaches this branch, because the branch above already matches "makanan"
        // and returns BakeryDining.
        name.contains("minuman") || name.contains("susu") || name.contains("kopi") || name.contains("tea") || name.contains("air") ->
            androidx.compose.material.icons.Icons.Filled.LocalDrink

        // 🥬 Sayuran & Buah
        name.contains("sayur") || name.contains("buah") || name.contains("segar") ->
            androidx.compose.material.icons.Icons.Filled.Eco
        // "Daging Ayam" gets Restaurant here, while "Sayur & Daging" has already matched "sayur"
        // in the branch above and gets Eco.
        name.contains("daging") || name.contains("ikan") || name.contains("ayam") ->
            androidx.compose.material.icons.Icons.Filled.Restaurant

        // 🫙 Bumbu Dapur
        name.contains("bumbu") || name.contains("masak") || name.contains("gula") || name.contains("garam") ->
            androidx.compose.material.icons.Icons.Filled.SoupKitchen

        // 🧴 Kebersihan
        name.contains("sabun") || name.contains("shampoo") || name.contains("mandi") || name.contains("bersih") ->
            androidx.compose.material.icons.Icons.Filled.Bathtub

        // 🧸 Perlengkapan Bayi
        name.contains("bayi") || name.contains("anak") || name.contains("popok") ->
            androidx.compose.material.icons.Icons.Filled.ChildCare

        // 💊 Kesehatan
        name.contains("obat") || name.contains("kesehatan") || name.contains("medis") ->
            androidx.compose.material.icons.Icons.Filled.LocalPharmacy

        // 💄 Kecantikan
        name.contains("kosmetik") || name.contains("kecantikan") || name.contains("wajah") ->
            androidx.compose.material.icons.Icons.Filled.Face

        // 📝_ATK, before the "alat" branch so that "Alat Tulis" gets Edit
        name.contains("atk") || name.contains("tulis") ->
            androidx.compose.material.icons.Icons.Filled.Edit

        // 🏠 Keperluan Rumah
        name.contains("rumah") || name.contains("tangga") || name.contains("alat") ->
            androidx.compose.material.icons.Icons.Filled.Home

        // 🔋_ELEKTRONIK
        name.contains("elektronik") || name.contains("listrik") ->
            androidx.compose.material.icons.Icons.Filled.ElectricalServices

        // 🚬_ROKOK
        name.contains("rokok") ->
            androidx.compose.material.icons.Icons.Filled.SmokingRooms

        // 🛒 Sembako
        name.contains("sembako") || name.contains("beras") || name.contains("minyak") ->
            androidx.compose.material.icons.Icons.Filled.ShoppingBag

        // Default (fallback)
        else -> androidx.compose.material.icons.Icons.Filled.Category
    }
}
