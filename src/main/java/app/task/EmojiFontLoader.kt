/*
 * Each load builds its own single-thread executor and queues one kind-0 DispatchRunnable on it,
 * with this loader, the callback and that executor.
 */
package app.task

import android.content.Context
import emoji.LoaderCallback
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EmojiFontLoader(val context: Context) {
    fun load(callback: LoaderCallback) {
        val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
        executor.execute(DispatchRunnable(this, callback, executor, 0))
    }
}
