/*
 * Carries a work spec into startWork.
 */
package work

class WorkToken(val workSpec: WorkSpec)
