/*
 * Finishes the wrapped future with a value or with an exception.
 */
package concurrent

class FutureCompleter(val future: FutureWrapper) {
    fun set(value: Any?) = future.delegate.complete(value)

    fun setException(t: Throwable) = future.delegate.completeExceptionally(t)
}
