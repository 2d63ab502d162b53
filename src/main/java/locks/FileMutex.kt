package locks

import java.util.concurrent.locks.ReentrantLock

/**
 * Guards operations on a file with an in-process lock and, optionally,
 * a lock file, so that only one operation is executed at a time.
 */
class FileMutex(filename: String,
                useLockFile: Boolean) {
    /**
     * The lock used to protect operations on the file.
     */
    private val mutex: ReentrantLock = getMutex(filename)
    /**
     * The underlying lock file.
     */
    private val lockFile: LockFile? = when {
        // Creating the LockFile does not touch the disk; the file appears on the first acquire().
        useLockFile -> createLockFile(filename)
        else -> null
    }

    /**
     * Executes [onLocked] for this [FileMutex] and returns its result. Only one
     * operation can be run at a time.
     *
     * If the underlying lock file cannot be acquired, [onLockError] is invoked
     * and [onLocked] is not.
     */
    fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        // The in-process lock is taken first because FileChannel locks are held per process. This
        // keeps threads of this process from racing each other into acquire().
        mutex.lock()
        // Stays 0 until the lock file is held. The catch relies on it to send only acquire
        // failures to onLockError, while errors from onLocked are rethrown.
        var stage: Int = 0
        val result = try {
            lockFile?.acquire()
            stage = 1
            // Execute the onLocked action
            try {
                onLocked()
            }
            finally {
                // Release the lock file
                lockFile?.release()
            }
        }
        catch (e: Throwable) {
            try {
                // Errors raised by the onLocked action
                if (stage != 0) {
                    // Rethrow the error
                    throw e
                }
                // Errors raised while acquiring the lock file
                else {
                    // Invoke the lock error action
                    onLockError(e)
                }
            }
            finally {
                mutex.unlock()
            }
        }
        // Reached only on success. The catch branch always throws, after unlocking in its own
        // finally.
        mutex.unlock()
        return result
    }

    /**
     * Keeps one mutex per file name.
     */
    companion object LockFactory {
        /**
         * One ReentrantLock per file name, shared by every FileMutex built for that name. Entries
         * are never removed.
         */
        private val registry: MutableMap<String, ReentrantLock> = mutableMapOf()

        /**
         * Creates a new [LockFile] with the supplied [filename]. The underlying file
         * is not created until [LockFile.acquire] is called.
         */
        private fun createLockFile(filename: String): LockFile {
            return LockFile(
                filename
            )
        }

        /**
         * Gets a mutex for the provided filename. A brand new instance is created
         * on the first call; all subsequent calls return the same instance.
         */
        private fun getMutex(filename: String): ReentrantLock {
            // Synchronized on the companion so that two first calls for the same name cannot
            // create two different locks.
            return synchronized(this) {
                var lock = registry[filename]
                if (lock == null) {
                    lock = ReentrantLock()
                    registry[filename] = lock
                }
                lock
            }
        }
    }
}
