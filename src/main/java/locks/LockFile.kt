package locks

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class LockFile(filename: String) {
    private var channel: FileChannel? = null
    /**
     * The lock lives in a sibling file, e.g. "data.db" is locked through "data.db.lck".
     */
    private val lockPath = filename + ".lck"

    /**
     * Acquire a lock on the file. This method has no effect if acquire()
     * was previously called.
     */
    fun acquire() {
        // A non-null channel means the lock is held. Closing the channel releases the lock, so
        // release() needs only close().
        if (channel == null) {
            try {
                // Ensure the directory exists
                val file = File(lockPath)
                file.parentFile?.mkdirs()
                // Get the channel
                channel = FileOutputStream(file).channel
                // Acquire the lock
                channel?.lock()
            }
            catch (e: Throwable) {
                // Ensure lock is released
                channel?.close()
                // Ensure channel is set to null
                channel = null
                // Throw an error
                throw IllegalStateException("Unable to lock file: '${lockPath}'.", e)
            }
        }
    }

    /**
     * Release the lock on file. This method
     * has no effect if the lock was not acquired.
     */
    fun release() {
        channel?.let {
            try {
                it.close()
            }
            finally {
                // Cleared in finally so that acquire() can run again even if close() throws.
                channel = null
            }
        }
    }
}
