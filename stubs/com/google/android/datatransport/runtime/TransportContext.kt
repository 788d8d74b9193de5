// Stand-in for the transport runtime's TransportContext.
package com.google.android.datatransport.runtime

/**
 * Only a backend name here, without the library's extras and priority.
 */
class TransportContext(private val backendName: String) {
    fun getBackendName() = backendName
}
