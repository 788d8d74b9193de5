/*
 * Runs each work spec's producer on the executor and keeps its runner in workers by spec id while
 * it runs. The end of a run completes a FutureWrapper, which then queues a kind-7 DispatchRunnable
 * with this processor, the future and the runner.
 */
package work

import app.task.DispatchRunnable
import app.task.WorkRuntimeExtras
import concurrent.FutureCompleter
import concurrent.FutureWrapper
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class WorkProcessor(val executor: Executor) {
    val lock = Any()
    val outerListeners = mutableListOf<WorkExecutionListener>()
    private val workers = HashMap<String, WorkRunner>()

    fun findWorker(id: String) = workers[id]

    fun cleanUpWorker(id: String) = workers.remove(id)

    fun startWork(token: WorkToken, extras: WorkRuntimeExtras) {
        val spec = token.workSpec
        val runner = WorkRunner(spec)
        synchronized(lock) {
            // A later start with the same id replaces the earlier runner here.
            workers[spec.id] = runner
        }
        val future = FutureWrapper()
        // Fires for a result and an exception alike, so failed work also reaches the kind-7 step.
        future.delegate.whenComplete { _, _ -> executor.execute(DispatchRunnable(this, future, runner, 7)) }
        executor.execute(DispatchRunnable(AtomicBoolean(), FutureCompleter(future), spec.work, 3))
    }

    companion object {
        const val TAG = "WorkProcessor"
    }
}
