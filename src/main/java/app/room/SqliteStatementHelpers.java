/*
 * Static forwarding helpers for a SupportSQLiteStatement and a string: the delete and update
 * variants go to StatementHelpers, and executeFirstInt goes to StatementQueryHelpers; each returns
 * the delegate's int result unchanged.
 */
package app.room;

import sqlite.SupportSQLiteStatement;

public abstract class SqliteStatementHelpers
{
    public static final int executeDeleteInt(SupportSQLiteStatement supportsqlitestatement, String s)
    {
        return StatementHelpers.executeDeleteInt(supportsqlitestatement, s);
    }

    public static final int executeUpdateInt(SupportSQLiteStatement supportsqlitestatement, String s)
    {
        return StatementHelpers.executeUpdateInt(supportsqlitestatement, s);
    }

    public static final int executeFirstInt(SupportSQLiteStatement supportsqlitestatement, String s)
    {
        return StatementQueryHelpers.executeFirstInt(supportsqlitestatement, s);
    }
}
