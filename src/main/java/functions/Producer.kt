/*
 * Supplies one result on demand, so a lambda can be a work spec's body.
 */
package functions

fun interface Producer {
    fun invoke(): Any?
}
