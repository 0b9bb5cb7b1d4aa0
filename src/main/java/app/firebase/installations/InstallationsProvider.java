/*
 * Declares an interface that returns an installation ID and an installation token, each as an
 * asynchronous Play services Task.
 */
package app.firebase.installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsProvider {

    @NonNull
    Task<String> getId();

    @NonNull
    Task<InstallationTokenResult> getToken(boolean refreshToken);

}
