/*
 * Carries no data; it is passed along when work starts.
 */
package app.task

class WorkRuntimeExtras
