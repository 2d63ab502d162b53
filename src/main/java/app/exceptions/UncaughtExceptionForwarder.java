/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes an exception to
 * the thread's uncaught-exception pre-handler, found by reflection. lookupPreHandler resolves
 * Thread.getUncaughtExceptionPreHandler once and caches the Method, or null, in the volatile
 * _preHandler field, which starts as this to mark it as not yet looked up. handleException calls
 * the cached getter statically and, if that returns an UncaughtExceptionHandler, hands it the
 * current thread and the exception. On other API levels, or when nothing is found, the exception
 * is not forwarded here.
 */
package app.exceptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import app.errors.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;

public final class UncaughtExceptionForwarder
    extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler
{

    // Holds "this" until the pre-handler getter has been looked up, then the found method or null
    @Nullable
    private volatile Object _preHandler;

    public UncaughtExceptionForwarder()
    {
        super( CoroutineExceptionHandler.KEY );
        _preHandler = this;
    }

    private final Method lookupPreHandler()
    {
        Object obj = _preHandler;
        Object preHandler;
        if ( obj != this )
        {
            preHandler = obj;
        } else
        {
            Method getMethod = null;
            try
            {
                // Any failure, including a missing method, leaves getMethod null, and that null is
                // cached too, so the lookup is not retried.
                getMethod = Thread.class.getDeclaredMethod( "getUncaughtExceptionPreHandler" );
                // Only a public static getter is usable, since handleException invokes it with a
                // null receiver.
                if ( !java.lang.reflect.Modifier.isPublic( getMethod.getModifiers() )
                    || !java.lang.reflect.Modifier.isStatic( getMethod.getModifiers() ) )
                {
                    getMethod = null;
                }
            }
            catch ( Throwable ignored ) { }
            preHandler = getMethod;
            _preHandler = preHandler;
        }

        return ( Method ) preHandler;
    }

    @Override
    public void handleException( CoroutineContext kotlinContext, Throwable exception )
        throws IllegalAccessException, InvocationTargetException {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // The range is 26 inclusive to 28 exclusive: SDK 27 forwards, SDK 28 does not.
        if ( 26 <= sdkInt && sdkInt < 28 )
        {
            Method method = lookupPreHandler();

            Object methodResult;
            if ( method != null ) {
                methodResult = method.invoke( null );
            } else {
                methodResult = null;
            }

            Thread.UncaughtExceptionHandler exceptionHandler;
            if ( methodResult instanceof java.lang.Thread.UncaughtExceptionHandler ) {
                exceptionHandler = ( Thread.UncaughtExceptionHandler ) methodResult;
            } else {
                exceptionHandler = null;
            }

            if ( exceptionHandler != null )
            {
                exceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    exception
                );
            }
        }
    }
}
