/*
 * Generic contract with one suspending await yielding T, implemented by this package's classes.
 */
package http

interface Suspendable<T> {
    suspend fun await(): T
}
