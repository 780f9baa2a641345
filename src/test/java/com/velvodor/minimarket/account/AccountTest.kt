/*
 * Exercises the account screen of MainActivity against the test backend with a logged-in user. It
 * covers profile display and editing, a blank name being refused, logout, and adding, editing,
 * deleting and defaulting addresses. The address tests include a tap on an offline map, the device
 * location, a save interrupted by recreation or state restore, and out-of-order geocoder answers.
 * The helpers wait up to ten seconds for a text, a toast or an absence, find fields by set-text
 * action plus label, and scope buttons to dialogs. HeldGeocoder holds back the first reverse
 * lookup so that a later one finishes first.
 */
package com.velvodor.minimarket.account

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.osmdroid.views.MapView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import com.velvodor.minimarket.data.auth.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.testing.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class AccountTest {
    /**
     * Order 0 puts AppRule with loggedIn in place before the compose rule starts the activity.
     */
    @get:Rule(order = 0) val app = AppRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    /**
     * The main looper is idled on each poll so that a posted toast is shown before the latest text
     * is read.
     */
    private fun waitToast(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    /**
     * Requiring a set-text action picks the text field rather than a plain text that shares its
     * label.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /**
     * Scoping to dialog descendants separates a dialog button from a screen button with the same
     * text, such as Hapus on an address card.
     */
    private fun dialogButton(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    private fun openAccount() {
        // Waiting for the tab label covers app start-up, and the name line confirms that the
        // account data has loaded.
        waitFor("บัญชี")
        compose.onNodeWithText("บัญชี").performClick()
        waitFor("Nama: Pembeli Lokal")
    }

    @Test
    fun profileAndAddressesShownAndProfileEdited() {
        openAccount()
        compose.onNodeWithText("Nomor HP: 081234567890").assertExists()
        compose.onNodeWithText("Jl. Gajah Mada No. 12, Pontianak").assertExists()

        compose.onNodeWithContentDescription("Edit Profil").performClick()
        field("Nama").performTextReplacement("Budi Santoso")
        field("Nomor HP").performTextReplacement("081299998888")
        dialogButton("Simpan").performClick()
        waitFor("Nama: Budi Santoso")

        compose.onNodeWithText("หน้าหลัก").performClick()
        compose.onNodeWithText("บัญชี").performClick()
        waitFor("Nomor HP: 081299998888")
        compose.onNodeWithText("Nama: Budi Santoso").assertExists()
    }

    @Test
    fun emptyNameRefused() {
        openAccount()
        compose.onNodeWithContentDescription("Edit Profil").performClick()
        // A name of only spaces must be refused: the toast appears and the edit dialog stays open.
        field("Nama").performTextReplacement("  ")
        dialogButton("Simpan").performClick()
        waitToast("Nama tidak boleh kosong.")
        compose.onNodeWithText("Ubah profil").assertExists()
    }

    @Test
    fun logoutSendsGuardedTabsToLogin() {
        openAccount()
        compose.onNodeWithText("Keluar").performClick()
        waitFor("Masuk dengan Google")
        assertFalse(AuthManager.isAuthenticated())
        // Each guarded tab must lead to login. While the tab label is missing, back is pressed, at
        // most three times, before the tab is clicked.
        for (tab in listOf("ตะกร้า", "บัญชี")) {
            repeat(3) {
                if (compose.onAllNodesWithText(tab).fetchSemanticsNodes().isEmpty()) {
                    compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                    compose.waitForIdle()
                }
            }
            waitFor(tab)
            compose.onNodeWithText(tab).performClick()
            waitFor("Masuk dengan Google")
        }
    }

    private fun offlineMap(): MapView {
        // Depth-first search of the view tree that returns the first MapView found; the !! fails
        // the test when there is none.
        fun find(v: View): MapView? = v as? MapView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // setUseDataConnection(false) stops the map from fetching tiles over the network.
        return find(compose.activity.window.decorView)!!.apply { setUseDataConnection(false) }
    }

    /** A single tap on the map, confirmed once the double-tap window has passed. */
    private fun tapMap(x: Float, y: Float) {
        compose.runOnUiThread {
            val map = offlineMap()
            val t = SystemClock.uptimeMillis()
            // DOWN and UP are 40 ms apart at the same point and share the down time t, so they
            // form one tap.
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0))
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    fun addressAddedWithAPointTappedOnTheMapAndMadeDefault() {
        openAccount()
        compose.onNodeWithText("Tambah alamat").performClick()
        waitFor("Ketuk peta untuk memilih lokasi")
        tapMap(100f, 100f)
        // No address is found for the tapped point, so the full address is typed by hand in the
        // form.
        waitFor("Alamat tidak ditemukan")
        compose.onNodeWithText("Gunakan lokasi ini").performClick()
        waitFor("Catatan (opsional)")
        field("Alamat lengkap").performTextReplacement("Jl. Tanjungpura No. 5, Pontianak")
        dialogButton("Simpan").performClick()
        // Waiting for the form to close ensures the new address is then matched in the list, not
        // in the form field.
        waitGone("Catatan (opsional)")
        waitFor("Jl. Tanjungpura No. 5, Pontianak")

        val seeded = "Jl. Gajah Mada No. 12, Pontianak"
        assertEquals(seeded, cardWithSetDefault())
        compose.onNodeWithText("Jadikan utama").performClick()
        // runCatching treats moments when a text is missing or doubled during recomposition as not
        // done yet.
        compose.waitUntil(10_000) { runCatching { cardWithSetDefault() }.getOrNull() == "Jl. Tanjungpura No. 5, Pontianak" }
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** The address text of the card that shows "Jadikan utama". */
    private fun cardWithSetDefault(): String {
        // The owning card is the address text closest above the button: of the texts with a
        // smaller top, the one with the largest top. With the button at 500 and texts at 120 and
        // 410, 410 wins. maxBy throws when no text is above the button.
        val button = top("Jadikan utama")
        return listOf("Jl. Gajah Mada No. 12, Pontianak", "Jl. Tanjungpura No. 5, Pontianak")
            .filter { top(it) < button }.maxBy { top(it) }
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    fun addressEditedAndDeleted() {
        openAccount()
        compose.onNodeWithText("Ubah").performClick()
        waitFor("Ubah alamat")
        field("Alamat lengkap").performTextReplacement("Jl. Sungai Raya Dalam 10")
        dialogButton("Simpan").performClick()
        waitGone("Ubah alamat")
        waitFor("Jl. Sungai Raya Dalam 10")
        // Hapus appears on the card and again in the confirm dialog; the second click is scoped to
        // the dialog.
        compose.onNodeWithText("Hapus").performClick()
        waitFor("Hapus alamat ini?")
        dialogButton("Hapus").performClick()
        waitFor("Belum ada alamat.")
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    fun addressSaveCutShortByARotationOrAStateRestoreLeavesTheFormUsable() {
        openAccount()
        fun editSaveInterruptedBy(interruption: () -> Unit) {
            compose.onNodeWithText("Ubah").performClick()
            waitFor("Ubah alamat")
            // The click, the disabled-button check and the interruption all run inside holding,
            // while the save is expected to be still running.
            app.backend.holding {
                dialogButton("Simpan").performClick()
                dialogButton("Simpan").assertIsNotEnabled()
                interruption()
            }
        }
        // A rotation cancels the save with the screen, which is no failure to report.
        editSaveInterruptedBy { compose.activityRule.scenario.recreate() }
        waitFor("Nama: Pembeli Lokal")
        compose.waitForIdle()
        // A count of 0 means the cut-short save produced no toast, neither error nor success.
        assertEquals(0, ShadowToast.shownToastCount())

        // The app is left while the save runs, and the system keeps its state parcelled.
        val parcel = Parcel.obtain()
        editSaveInterruptedBy {
            val saved = Bundle()
            compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(compose.activity, saved) }
            // The Bundle is captured inside the held block, so it records the state while the save
            // is still running.
            parcel.writeBundle(saved)
        }
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // Rewinds the parcel so that readBundle starts at the written Bundle.
        parcel.setDataPosition(0)
        // setup takes the new activity through create, start and resume, with the read Bundle as
        // its restored state.
        Robolectric.buildActivity(MainActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
        waitFor("Nama: Pembeli Lokal")
        compose.onNodeWithText("Ubah").performClick()
        waitFor("Ubah alamat")
        // An enabled Simpan shows that the restored form did not keep a stuck saving state.
        dialogButton("Simpan").assertIsEnabled()
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp", shadows = [HeldGeocoder::class])
    fun anEarlierPicksLookupFinishingLastDoesNotReplaceTheAddress() {
        // The counters and latch live in a companion object and outlive each test, so they are
        // reset first.
        HeldGeocoder.reset()
        openAccount()
        compose.onNodeWithText("Tambah alamat").performClick()
        waitFor("Ketuk peta untuk memilih lokasi")
        // The first tap's lookup blocks in HeldGeocoder, while the second answers at once with
        // Alamat kedua.
        tapMap(100f, 100f)
        tapMap(200f, 300f)
        waitFor("Alamat kedua")
        HeldGeocoder.firstLookup.countDown()
        // Both answers are counted before the check, so the late first answer has had its chance
        // to replace the text.
        compose.waitUntil(10_000) { HeldGeocoder.answered.get() == 2 }
        compose.waitForIdle()
        compose.onNodeWithText("Alamat kedua").assertExists()
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    fun locateMeUsesTheDeviceLocation() {
        // The shadowed LocationManager gets the permission, an enabled GPS provider and a
        // simulated fix before the screen opens.
        val lm = compose.activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -0.0263
            longitude = 109.3425
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        openAccount()
        compose.onNodeWithText("Tambah alamat").performClick()
        waitFor("Ketuk peta untuk memilih lokasi")
        // Calling offlineMap turns off the map's network use before the locate button is pressed.
        compose.runOnUiThread { offlineMap() }
        compose.onNodeWithContentDescription("Lokasi saya").performClick()
        // Coordinates are shown with six decimals, so -0.0263 becomes -0.026300.
        waitFor("Lokasi: -0.026300, 109.342500")
        compose.onNodeWithText("Gunakan lokasi ini").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Lokasi: -0.026300, 109.342500") and hasAnyAncestor(isDialog()), 10_000)
    }
}

/** Tests only: Geocoder whose first lookup waits until the test lets it go, so it finishes last. */
@Implements(Geocoder::class)
class HeldGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        // Only the first call, counted across the whole test, waits on the latch, and for at most
        // ten seconds; later calls return at once.
        val first = calls.getAndIncrement() == 0
        if (first) firstLookup.await(10, TimeUnit.SECONDS)
        // The address line tells the test which lookup's answer is on screen, and answered is
        // counted after the result is built.
        return listOf(Address(Locale("id", "ID")).apply { setAddressLine(0, if (first) "Alamat pertama" else "Alamat kedua") })
            .also { answered.incrementAndGet() }
    }

    companion object {
        val calls = AtomicInteger()
        val answered = AtomicInteger()
        /**
         * lateinit, so reset must run before any lookup reaches await.
         */
        lateinit var firstLookup: CountDownLatch

        fun reset() {
            calls.set(0)
            answered.set(0)
            firstLookup = CountDownLatch(1)
        }
    }
}
