/*
 * Static facade over Room SQLite operations: each method passes its arguments unchanged to
 * RoomSqliteOperations, except prepareDatabase, which goes to DatabaseSetup. Callers get one place
 * for reading a database file's version, running cancellable queries, running transactions either
 * suspending or blocking, and preparing statements and databases. No method adds checks or state
 * of its own, so behaviour on null or failing input is whatever the delegate does.
 */
package app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.transaction.TransactionDatabase;

import async.Call;

import sqlite.SupportSQLiteDatabase;

import sqlitedb.SupportSQLiteProgram;
import sqlitedb.SupportSQLiteQuery;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function1;

public abstract class RoomSqliteHelpers
{
    /**
     * Any IOException from reading the file passes through unchanged to the caller.
     */
    public static final int readDatabaseVersion(File file)
        throws IOException
    {
        return RoomSqliteOperations.readDatabaseVersion(file);
    }

    public static final Cursor queryWithCancellation(TransactionDatabase transactiondatabase, SupportSQLiteQuery supportsqlitequery, boolean flag, CancellationSignal cancellationsignal)
    {
        return RoomSqliteOperations.queryWithCancellation(transactiondatabase, supportsqlitequery, flag, cancellationsignal);
    }

    /**
     * The two booleans keep their order through to the delegate, so swapping them at a call site
     * would not be caught by the compiler.
     */
    public static final Object performSuspendingTransaction(TransactionDatabase transactiondatabase, boolean flag, boolean flag1, Function1 function1, Call call)
    {
        return RoomSqliteOperations.performSuspendingTransaction(transactiondatabase, flag, flag1, function1, call);
    }

    public static final Object performBlocking(TransactionDatabase transactiondatabase, boolean flag, boolean flag1, Function1 function1)
    {
        return RoomSqliteOperations.performBlocking(transactiondatabase, flag, flag1, function1);
    }

    public static final Object performSuspending(TransactionDatabase transactiondatabase, boolean flag, Call call)
    {
        return RoomSqliteOperations.performSuspending(transactiondatabase, flag, call);
    }

    public static final void prepareStatement(SupportSQLiteProgram supportsqliteprogram)
    {
        RoomSqliteOperations.prepareStatement(supportsqliteprogram);
    }

    public static final void prepareDatabase(SupportSQLiteDatabase supportsqlitedatabase)
    {
        DatabaseSetup.prepareDatabase(supportsqlitedatabase);
    }
}
