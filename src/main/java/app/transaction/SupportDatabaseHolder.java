/*
 * Implementations expose their SupportDatabase through getDelegate.
 */
package app.transaction;

import app.sqlite.SupportDatabase;

public interface SupportDatabaseHolder {
    SupportDatabase getDelegate();
}
