/*
 * Describes work by id, generation and the producer that does it.
 */
package work

import functions.Producer

class WorkSpec(val id: String, val generation: Int, val work: Producer)
