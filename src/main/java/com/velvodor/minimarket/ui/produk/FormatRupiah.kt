package com.velvodor.minimarket.ui.produk

import java.text.NumberFormat
import java.util.Locale

/** For example 15000.0 gives "Rp 15.000". */
fun formatRupiah(value: Double): String {
    val format = NumberFormat.getNumberInstance(Locale("id", "ID"))
    format.maximumFractionDigits = 0
    return "Rp " + format.format(value)
}
