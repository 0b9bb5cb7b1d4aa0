package fr.dratetro.start;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android creates the manifest's content providers before Application.onCreate runs (Firebase
 * starts from one, FirebaseInitProvider); Robolectric does not. This shadow, named in
 * robolectric.properties, creates them at Application.onCreate, which every application's
 * onCreate reaches first through super.onCreate().
 */
@Implements(Application.class)
public class ShadowProviderStartApplication extends ShadowApplication {

    @RealObject private Application application;

    private boolean providersStarted;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() {
        if (providersStarted) return;
        providersStarted = true;
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider(
                        (Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
