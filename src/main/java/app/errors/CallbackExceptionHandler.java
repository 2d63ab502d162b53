/*
 * Adapts a Kotlin one-argument function into a CompletionHandlerNode: handle forwards the
 * throwable to that function, and isTerminal reports false.
 */
package app.errors;

import kotlin.jvm.functions.Function1;

final class CallbackExceptionHandler
    extends CompletionHandlerNode
{

    private final Function1 callback;

    public CallbackExceptionHandler( Function1 function1 )
    {
        this.callback = function1;
    }

    @Override
    public boolean isTerminal()
    {
        return false;
    }

    @Override
    public void handle( Throwable throwable )
    {
        callback.invoke( throwable );
    }
}
