// Stand-in for the transport runtime's DefaultScheduler.
package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import java.util.logging.Logger

class DefaultScheduler(val backendRegistry: Map<String, TransportBackend>) {
    val eventStore = EventStore()
    val guard = Guard()

    class EventStore {
        val events = mutableListOf<Pair<TransportContext, EventInternal>>()

        // Events go to a list here; the library's store persists them to SQLite.
        fun persist(context: TransportContext, event: EventInternal) = events.add(context to event)
    }

    class Guard {
        fun runCriticalSection(section: Runnable) = synchronized(this) { section.run() }
    }

    companion object {
        val LOGGER: Logger = Logger.getLogger("DefaultScheduler")
    }
}
