/*
 * Runs a suspending block on the calling thread and returns its result or rethrows its failure.
 * The blocking wait starts again whenever the thread is interrupted.
 */
package blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch

object Blocking {

    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
        // Clear the calling thread's interrupted flag before blocking
        Thread.interrupted()

        return kotlinx.coroutines.runBlocking {
            // This takes the outer event loop's interceptor, not a Job.
            val parentJob = coroutineContext[ContinuationInterceptor]!!
            val deferred = CompletableDeferred<T>()
            // Because of UNDISPATCHED, the block runs right away until it first suspends. It runs
            // in GlobalScope, so it is not a child of this runBlocking.
            GlobalScope.launch(parentJob, start = CoroutineStart.UNDISPATCHED) {
                // runCatching stores any exception in the deferred instead of letting it escape
                // the launch.
                deferred.completeWith(runCatching { block() })
            }
            // Keep waiting if the blocking wait gets interrupted
            while (!deferred.isCompleted) {
                try {
                    // The nested runBlocking drives the same event loop. An interrupt throws
                    // InterruptedException, and the loop waits again.
                    return@runBlocking kotlinx.coroutines.runBlocking(parentJob) { deferred.await() }
                } catch (ie: InterruptedException) {
                }
            }
            // This is reached only if the deferred completed during an interrupted wait. It
            // rethrows a stored failure.
            deferred.getCompleted()
        }
    }
}
