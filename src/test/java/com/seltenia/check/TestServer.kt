/*
 * Starts the stub event server on ports 8090 and 8091 from a data file, by default the sample data
 * at a path relative to the working directory. It points this JVM's trust store properties at a
 * PKCS12 file the server writes, so TLS connections opened afterwards accept its certificate. The
 * temporary store is deleted when the JVM exits. The properties stay set for every later test in
 * the JVM.
 */
package com.seltenia.check

import com.seltenia.stub.EventServerStub
import java.io.File

/**
 * Starts the server stand-in on the addresses that the app's settings (EVENT_URL, LOGS_URL,
 * SOCKET_URL) name, with its certificate trusted by this JVM. Close it after each test.
 */
object TestServer {
    fun start(data: File = File("stubs/server/sample-data.json")): EventServerStub {
        val server = EventServerStub(data, 8090, 8091)
        server.start()
        val store = server.writeTrustStore(File.createTempFile("stub-trust", ".p12").apply { deleteOnExit() })
        System.setProperty("javax.net.ssl.trustStore", store)
        System.setProperty("javax.net.ssl.trustStorePassword", EventServerStub.TRUST_STORE_PASSWORD)
        return server
    }
}
