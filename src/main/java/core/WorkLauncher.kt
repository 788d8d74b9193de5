/*
 * Moves work start-up off the caller's thread by posting a kind-8 DispatchRunnable with this
 * launcher, the token and the extras.
 */
package core

import app.task.DispatchRunnable
import app.task.WorkRuntimeExtras
import java.util.concurrent.Executor
import work.WorkProcessor
import work.WorkToken

class WorkLauncher(val processor: WorkProcessor, val executor: Executor) {
    fun startWork(token: WorkToken, extras: WorkRuntimeExtras) {
        executor.execute(DispatchRunnable(this, token, extras, 8))
    }
}
