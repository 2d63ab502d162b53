/*
 * Closes a resource without hiding a failure that is already in flight. With no prior throwable,
 * any error from close propagates unchanged; otherwise it is attached to the prior throwable
 * through ThrowableHelper.addSuppressed and then swallowed.
 */
package app.io;

import java.io.Closeable;

import app.error.ThrowableHelper;

public abstract class CloseUtils {
    public static final void closeQuietly(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                } else {
                    try {
                        closeable.close();
                        return;
                    } catch (Throwable th2) {
                        ThrowableHelper.addSuppressed(th, th2);
                        return;
                    }
                }
            }
        } catch (Throwable th22) {
            // Rethrows whatever escaped, whether from close or from addSuppressed, without
            // wrapping it or declaring it.
            throw sneakyThrow(th22);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
