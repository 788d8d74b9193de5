// Stand-in for the transport runtime's schedule callback.
package com.google.android.datatransport.runtime

fun interface TransportScheduleCallback {
    fun onSchedule(error: Exception?)
}
