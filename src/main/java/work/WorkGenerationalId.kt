/*
 * Names one run of work by spec id and generation, compared by value.
 */
package work

data class WorkGenerationalId(val workSpecId: String, val generation: Int)
