// Stand-in for Google Play services' fused location priorities (com.google.android.gms.location).
package com.google.android.gms.location

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}
