/*
 * Callback contract that hands a non-null link and its FileResult to a receiver.
 */
package listeners;

import androidx.annotation.NonNull;

import results.FileResult;

public interface MediaCallback {
    void deliver(@NonNull String link, @NonNull FileResult result);
}
