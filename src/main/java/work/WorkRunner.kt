/*
 * Holds the spec of one started run; WorkProcessor keeps it by spec id.
 */
package work

class WorkRunner(val workSpec: WorkSpec)
