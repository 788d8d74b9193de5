// Stand-in for the transport runtime's schedule callback.
package com.google.android.datatransport.runtime

fun interface a_2 {
    fun a(error: Exception?)
}
