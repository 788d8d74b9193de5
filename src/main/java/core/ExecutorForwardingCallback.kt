/*
 * Takes OkHttp's results on OkHttp's thread and re-posts them to the call's callback executor, as
 * a kind-5 DispatchRunnable for a response and kind 6 for a failure.
 */
package core

import app.task.DispatchRunnable
import http.ExecutorCall
import http.ResponseCallback
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ExecutorForwardingCallback(val call: ExecutorCall, val callback: ResponseCallback) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // this.call is the ExecutorCall; the bare call parameter is OkHttp's own.
        this.call.callbackExecutor.execute(DispatchRunnable(this, callback, response, 5))
    }

    override fun onFailure(call: Call, e: IOException) {
        this.call.callbackExecutor.execute(DispatchRunnable(this, callback, e, 6))
    }
}
