/*
 * Reads all bytes behind one content URI on an executor that must be set first; if it is not, load
 * throws at once and never calls back. Otherwise the bytes or any error go to the callback.
 */
package app.task

import android.content.Context
import android.net.Uri
import emoji.LoaderCallback
import java.util.concurrent.Executor

class FontMetadataLoader(val context: Context, val uri: Uri) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: LoaderCallback) {
        val executor = synchronized(lock) { executor!! }
        executor.execute {
            try {
                // A null stream, or onLoaded itself throwing, also ends in onFailed.
                callback.onLoaded(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
            } catch (t: Throwable) {
                callback.onFailed(t)
            }
        }
    }
}
