/*
 * Public static entry points that forward each call unchanged to TransactionUtilsPart; they cover
 * running a transaction, running a nested transaction and combining two sets.
 */
package app.transaction;

import java.util.Set;

public abstract class TransactionUtils {

    public static final void runTransaction(TransactionHost host, TransactionBlock transactionBlock) {
        TransactionUtilsPart.runTransaction(host, transactionBlock);
    }

    public static final void combineSets(Set set, Set set2) {
        TransactionUtilsPart.combineSets(set, set2);
    }

    public static final void runNestedTransaction(TransactionHost host, TransactionBlock transactionBlock) {
        TransactionUtilsPart.runNestedTransaction(host, transactionBlock);
    }
}
