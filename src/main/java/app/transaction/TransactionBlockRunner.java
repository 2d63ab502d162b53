package app.transaction;

import app.coroutine.Call;

import kotlin.jvm.functions.Function1;

/**
 * Single method taking a string, a one-argument function and a Call, returning Object.
 */
public interface TransactionBlockRunner {

    Object execute(String s, Function1 block, Call continuation);
}
