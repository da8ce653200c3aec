/*
 * Implements Suspendable<Headers> with an await that always throws NullPointerException.
 */
package http

import okhttp3.Headers

class HeadersStub : Suspendable<Headers> {
    override suspend fun await(): Headers {
        throw NullPointerException()
    }
}
