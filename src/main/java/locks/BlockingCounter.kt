package locks

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Provides a mechanism for blocking and unblocking an operation, 
 * tracking the number of times the operation has been blocked,
 * and unblocked.
 */
class BlockingCounter(private val closeAction: () -> Unit) {
    /**
     * Tracks the number of times the operation has been blocked. 
     */
    private val blockCount = AtomicInteger(0)

    private val blocked: AtomicBoolean = AtomicBoolean(false)

    private val isBlocked: Boolean get() = blocked.get()

    /**
     * Blocks the operation. 
     * 
     * @return true if the operation was succesfully blocked; 
     * otherwise, false is returned.
     */
    @Synchronized
    fun tryBlock(): Boolean {
        // Succeeds only while isBlocked is false, and counts each success. Every successful
        // tryBlock() must be matched by one unblock().
        return if (!isBlocked) {
            blockCount.incrementAndGet()
            true
        }
        else {
            false
        }
    }

    /**
     * Unblocks the operation. 
     * 
     * @throws IllegalStateException if the block count drops below zero.
     */
    @Synchronized
    fun unblock() {
        // The count is decremented before the check, so an unbalanced call leaves it at -1 when
        // the exception is thrown.
        blockCount.decrementAndGet()
        if (blockCount.get() < 0) throw IllegalStateException("Unbalanced call to unblock() detected.")
    }
}
