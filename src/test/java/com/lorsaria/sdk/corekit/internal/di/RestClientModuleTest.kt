/*
 * Checks that only the merchant HTTP client adds the X-Merchant-Client-Key header. Both clients
 * are built from the module's provider factories and share the same two interceptors. Each client
 * then sends one GET to a throwaway local HTTP server, which records the header it received.
 */
package com.lorsaria.sdk.corekit.internal.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RestClientModuleTest {
    private val module = RestClientModule()
    private val chucker = RestClientModule_ProvideChuckInterceptorFactory(
        module,
        Provider { ApplicationProvider.getApplicationContext<Context>() },
    )
    private val logging = RestClientModule_ProvideHttpLoggingInterceptorFactory(module, Provider { false })

    @Test
    fun onlyMerchantClientSendsClientKey() {
        val merchant = RestClientModule_ProvideMerchantOkHttpClientFactory(
            module,
            chucker,
            logging,
            RestClientModule_ProvideMerchantInterceptorFactory(module, Provider { "kunci-merchant" }),
        ).get()
        val core = RestClientModule_ProvideCoreApiOkHttpClientFactory(module, chucker, logging).get()

        assertEquals("kunci-merchant", clientKeySentBy(merchant))
        assertNull(clientKeySentBy(core))
    }

    private fun clientKeySentBy(client: OkHttpClient): String? {
        // The handler sets this on the server's thread before sending the response, so it is
        // filled by the time execute() returns.
        val seen = AtomicReference<String?>()
        // Port 0 lets the OS pick a free port, which is read back through server.address.port for
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            seen.set(exchange.requestHeaders.getFirst("X-Merchant-Client-Key"))
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        // finally stops the server even if the call throws, and seen stays null when no header
        // arrived, as the core assertion expects.
        try {
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/charge").build()).execute().close()
        } finally {
            server.stop(0)
        }
        return seen.get()
    }
}
