/*
 * Single logger whose get returns itself; debug goes straight to Log.d.
 */
package logging

import android.util.Log

object WorkLogger {
    fun get() = this

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
