/*
 * Extends the block runner with transaction access: one method fetches the current transaction,
 * and another runs a two-argument block under a chosen mode.
 */
package app.transaction;

import app.coroutine.Call;

import app.util.enums.EnumEntries;
import app.util.enums.EnumEntriesKt;

import kotlin.jvm.functions.Function2;

public interface TransactionExecutor extends TransactionBlockRunner {

    enum TransactionMode {
        DEFERRED,
        IMMEDIATE,
        EXCLUSIVE;

        /**
         * Lists DEFERRED, IMMEDIATE and EXCLUSIVE in declaration order.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    Object getCurrentTransaction(Call call);

    Object withTransaction(TransactionMode transactionMode, Function2 function2, Call call);
}
