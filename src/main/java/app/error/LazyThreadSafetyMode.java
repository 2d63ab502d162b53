/*
 * Enum of three modes; its values are wrapped once by enumEntries into a private field when the
 * class is initialized.
 */
package app.error;

import app.util.enums.EnumEntries;
import app.util.enums.EnumEntriesKt;

/** LazyThreadSafetyMode. */
public enum LazyThreadSafetyMode {

    SYNCHRONIZED,

    PUBLICATION,

    NONE;

    /** EnumEntries. */
    private static final EnumEntries factory = EnumEntriesKt.enumEntries(values());
}
