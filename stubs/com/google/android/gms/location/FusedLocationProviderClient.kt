// Stand-in for Google Play services' FusedLocationProviderClient: answers from the platform LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(private val context: Context) {

    private val manager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)

    val lastLocation: Task<Location?>
        get() = try {
            Tasks.forResult(providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    /**
     * The priority argument is ignored here and the first enabled provider, GPS before network, is
     * asked, unlike the library, which picks its sources by priority.
     */
    fun getCurrentLocation(priority: Int, token: CancellationToken): Task<Location?> {
        val provider = providers.firstOrNull { manager.isProviderEnabled(it) } ?: return Tasks.forResult(null)
        val source = TaskCompletionSource<Location?>()
        val signal = CancellationSignal()
        token.onCanceledRequested { signal.cancel() }
        try {
            manager.getCurrentLocation(provider, signal, context.mainExecutor) { source.trySetResult(it) }
        } catch (e: SecurityException) {
            source.trySetException(e)
        }
        return source.task
    }
}
