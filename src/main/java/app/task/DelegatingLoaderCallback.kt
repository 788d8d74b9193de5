/*
 * Passes a font result or error on to the wrapped callback and then always shuts the given
 * executor down, even if that callback throws.
 */
package app.task

import emoji.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

class DelegatingLoaderCallback(val callback: LoaderCallback, val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(font: ByteArray) = try { callback.onLoaded(font) } finally { executor.shutdown() }

    override fun onFailed(throwable: Throwable) = try { callback.onFailed(throwable) } finally { executor.shutdown() }
}
