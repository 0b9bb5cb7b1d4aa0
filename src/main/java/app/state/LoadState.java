/*
 * Four loading states, with a Kotlin EnumEntries list built from values().
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    IDLE,
    STARTED,
    READY,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
