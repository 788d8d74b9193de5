/*
 * When run as kind 3, stores one event for a transport context in the scheduler's event store; any
 * other kind does nothing.
 */
package transport

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

class CriticalSectionTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            (first as DefaultScheduler).eventStore.persist(second as TransportContext, third as EventInternal)
        }
    }
}
