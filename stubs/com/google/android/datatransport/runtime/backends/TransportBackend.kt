// Stand-in for the transport runtime's TransportBackend; a backend is the host's.
package com.google.android.datatransport.runtime.backends

import com.google.android.datatransport.runtime.EventInternal

/**
 * Only decorate here; the library's backend also sends requests.
 */
fun interface TransportBackend {
    fun decorate(event: EventInternal): EventInternal
}
