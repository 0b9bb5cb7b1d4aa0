/*
 * Two column layouts, with a Kotlin EnumEntries list built from values().
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColumnMode {
    SINGLE,
    DOUBLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
