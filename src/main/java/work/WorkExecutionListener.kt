/*
 * Told which work generation finished and whether it needs rescheduling.
 */
package work

fun interface WorkExecutionListener {
    fun onExecuted(id: WorkGenerationalId, needsReschedule: Boolean)
}
