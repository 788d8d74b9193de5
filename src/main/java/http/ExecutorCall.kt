/*
 * Wraps an OkHttp call so that its results arrive on the given executor.
 */
package http

import core.ExecutorForwardingCallback
import java.util.concurrent.Executor
import okhttp3.Call

class ExecutorCall(val delegate: Call, val callbackExecutor: Executor) {
    fun enqueue(callback: ResponseCallback) {
        delegate.enqueue(ExecutorForwardingCallback(this, callback))
    }
}
