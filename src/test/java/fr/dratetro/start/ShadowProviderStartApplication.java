package fr.dratetro.start;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import co.belrovel.android.audioplayback.media.service.SessionRouting;
import fr.dratetro.onereader.TestAndroidKeyStore;
import java.lang.reflect.Field;
import kotlin.coroutines.ContinuationInterceptor;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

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
        rearmComposeMainDispatcher();
        forgetDelegatedDataStores(application);
        // The application's stand-in server, set as its host before anything can reach the application (StandInBackend).
        co.belrovel.android.networking.StandInBackend.startAtCreation(application);
        // Android always has a default uncaught-exception handler (the runtime's); the JVM has none.
        // Crashlytics, started below, hands on to it, and exits the process when there is none.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        // A device has its key store and its media session service (their stand-ins: TestAndroidKeyStore and the
        // SessionRouting shadows, named in robolectric.properties); the session service's state starts empty with the process.
        TestAndroidKeyStore.INSTANCE.install();
        SessionRouting.INSTANCE.reset();
        // Every device has an ANDROID_ID (the app sends it as its udid); Robolectric's has none.
        ContentResolver resolver = application.getContentResolver();
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
        }
        // A device online has a default network with internet access; Robolectric's has no capabilities.
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
        if (network != null && (capabilities == null
                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
            capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        }
        // The app runs in its own process, named by its package as the package manager names it by default
        // (Robolectric names none): WorkManager runs work in the process of that name only (it takes any other for a
        // secondary process).
        android.content.pm.ApplicationInfo applicationInfo = application.getApplicationInfo();
        if (applicationInfo.processName == null) applicationInfo.processName = applicationInfo.packageName;
        setProcessName(applicationInfo.processName);
        startWorkManagerAnew(application);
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

    /**
     * Robolectric ends each test's application (onTerminate) but keeps it in the JVM, where its background work goes
     * on: what it would still send to a server is stopped here (EndedApplication.kt), so that it reaches no later test.
     */
    @Implementation
    protected void onTerminate() {
        EndedApplicationKt.stopServerSideEvents(application);
    }

    /**
     * A DataStore made through a `by dataStore(...)` or `by preferencesDataStore(...)` delegate is kept by the delegate,
     * one static object for all the tests of a sandbox: a later test, on a new device's files, would read an earlier
     * test's data (the selected store). Each application start has the delegates make their DataStore anew, on this
     * application's files at once: an ended test's application, whose work goes on in the JVM, would otherwise make it
     * on its own files when it reads the delegate first.
     */
    private static void forgetDelegatedDataStores(Application application) {
        String[][] delegates = {
            {"co.belrovel.android.di.PrefsStoreDataStoreKt", "prefsStoreDataStore$delegate"},
            {"co.belrovel.android.preferences.ReadingDataStoreKt", "readingDataStore$delegate"},
        };
        try {
            for (String[] delegate : delegates) {
                Field holder = Class.forName(delegate[0]).getDeclaredField(delegate[1]);
                holder.setAccessible(true);
                Object singleton = holder.get(null);
                Field instance = singleton.getClass().getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                instance.set(singleton, null);
            }
            co.belrovel.android.di.PrefsStoreDataStoreKt.getPrefsStoreDataStore(application);
            co.belrovel.android.preferences.ReadingDataStoreKt.getReadingDataStore(application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A process starts WorkManager once, from androidx.startup's provider (WorkManagerInitializer), on its application.
     * The start-up library and WorkManager keep their instances in statics, one for all the tests of a sandbox: a later
     * test's provider would find WorkManager started on an ended test's application (its database on that test's
     * files, its workers and Glance's widget sessions on that application's graph). Each application start has them
     * start WorkManager on the new application; the other initializers stay as they were started (lifecycle-process's
     * ProcessLifecycleOwner is one object for the sandbox, as before).
     */
    @SuppressWarnings("unchecked")
    private static void startWorkManagerAnew(Application application) {
        try {
            Field workManager = Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField("sDelegatedInstance");
            Field defaultWorkManager = workManager.getDeclaringClass().getDeclaredField("sDefaultInstance");
            Field startup = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
            Field started = androidx.startup.AppInitializer.class.getDeclaredField("mInitialized");
            for (Field field : new Field[] {workManager, defaultWorkManager, startup, started}) field.setAccessible(true);
            Object previous = startup.get(null);
            workManager.set(null, null);
            defaultWorkManager.set(null, null);
            startup.set(null, null);
            if (previous == null) return;
            java.util.Map<Class<?>, Object> kept = new java.util.HashMap<>((java.util.Map<Class<?>, Object>) started.get(previous));
            kept.remove(androidx.work.WorkManagerInitializer.class);
            ((java.util.Map<Class<?>, Object>) started.get(androidx.startup.AppInitializer.getInstance(application))).putAll(kept);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Compose's main dispatcher is one static object for all the tests of a sandbox. It posts to the main looper only
     * when it has no post pending; a post still queued when an earlier test ended was dropped with that test's looper,
     * and its flags would keep the dispatcher from ever posting again (a later screen's effects would never run).
     */
    private static void rearmComposeMainDispatcher() {
        Object main = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        try {
            for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field field = AndroidUiDispatcher.class.getDeclaredField(flag);
                field.setAccessible(true);
                field.setBoolean(main, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
