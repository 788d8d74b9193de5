/*
 * Shorter name for OkHttp's Response, used by ResponseCallback.
 */
package http

typealias HttpResponse = okhttp3.Response
