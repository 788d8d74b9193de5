/*
 * Holds the completable future that FutureCompleter finishes and WorkProcessor watches.
 */
package concurrent

import java.util.concurrent.CompletableFuture

class FutureWrapper {
    val delegate = CompletableFuture<Any?>()
}
