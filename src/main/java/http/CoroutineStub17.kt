package http

/**
 * Implements Suspendable<Any?> with an await that always throws NullPointerException.
 */
class CoroutineStub17 : Suspendable<Any?> {
    override suspend fun await(): Any? {
        throw NullPointerException()
    }
}
