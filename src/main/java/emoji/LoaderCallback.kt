/*
 * Gets either the loaded font bytes or the error that stopped loading.
 */
package emoji

interface LoaderCallback {
    fun onLoaded(font: ByteArray)

    fun onFailed(throwable: Throwable)
}
