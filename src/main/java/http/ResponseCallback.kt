/*
 * Receives an ExecutorCall's response or failure after ExecutorForwardingCallback moves it onto
 * the call's executor.
 */
package http

interface ResponseCallback {
    fun onResponse(call: ExecutorCall, response: HttpResponse)

    fun onFailure(call: ExecutorCall, t: Throwable)
}
