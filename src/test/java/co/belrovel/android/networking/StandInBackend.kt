package co.belrovel.android.networking

import android.app.Application
import android.content.Context
import api.client.AuthorizationInterceptor
import api.client.HttpErrorInterceptor
import app.di.RetrofitModule
import app.di.UserPreferencesModule
import app.filestore.FileStore
import co.belrovel.android.model.Profile
import co.belrovel.android.models.Partner
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.okhttp.authenticator.TokenAuthenticator
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.preferences.CredentialsPreferences
import co.belrovel.android.preferences.TypedSharedPreferences
import config.BaseUrlResolver
import etags.ETagsHolder
import http.HttpClientFactory
import java.util.Base64
import network.ApiService
import network.NetworkStateMonitor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.OkHttpClient
import stubserver.StandInServer

/**
 * The stand-in server, and the app's API layer pointed at it through the developer host setting:
 * Retrofit from RetrofitModule, clients with the app's interceptors and authenticator in
 * NetworkModule's order, the credentials store, the file cache and the sign-in repository.
 */
class StandInBackend(private val app: Application) {
    val server: StandInServer = startedAtCreation.remove(app) ?: StandInServer.start(0).also { pointHostAt(app, it) }
    val preferences = TypedSharedPreferences(app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE))

    init {
        co.belrovel.android.billing.installPlayStore(app, server.baseUrl())
    }

    companion object {
        private val startedAtCreation = java.util.WeakHashMap<Application, StandInServer>()

        /**
         * Starts [app]'s stand-in server and points the host setting at it as the application is created (the test
         * shadow's onCreate). An ended test's application, still at work in the JVM, reaches the newest one through
         * `AppConfigurator.getInstance()` and could build its network clients before the test's StandInBackend set the
         * host: they were then fixed to the production host, and the splash stopped on its no-connection alert.
         */
        @JvmStatic fun startAtCreation(app: Application) {
            startedAtCreation[app] = StandInServer.start(0).also { pointHostAt(app, it) }
        }

        /** What the host settings screen stores when LOCAL (the fifth of LKServiceManager's host names) is picked, with [server]'s port. */
        private fun pointHostAt(app: Application, server: StandInServer) =
            TypedSharedPreferences(app.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)).run {
                putInt(BaseUrlResolver.HOST_KEY, 4)
                putString(BaseUrlResolver.LOCAL_HOST_URL_KEY, server.baseUrl())
            }
    }

    val resolver: BaseUrlResolver = UserPreferencesModule.provideBaseUrlResolver(preferences)
    private val errors = HttpErrorInterceptor(NetworkStateMonitor(onlineConnectivity()))
    val anonymousClient: OkHttpClient = HttpClientFactory.client().newBuilder().addInterceptor(errors).build()

    val credentials by lazy { CredentialsPreferences(app) }
    val authentication by lazy { AuthenticationRepository(users(anonymousClient), users(anonymousClient), credentials) }
    val authenticatedClient: OkHttpClient by lazy {
        HttpClientFactory.client().newBuilder()
            .addInterceptor(AuthorizationInterceptor(credentials))
            .authenticator(TokenAuthenticator(authentication, credentials))
            .addInterceptor(errors)
            .build()
    }

    val cache = NetworkFileCache(
        ServiceFilePathResolver(app, AnonymousUser),
        FileStore(app),
        ETagsHolder(app.getSharedPreferences("EtagsPreferences", Context.MODE_PRIVATE)),
    )

    fun users(client: OkHttpClient = authenticatedClient): ApiService =
        RetrofitModule.provideUsersRetrofit(client, resolver).create(ApiService::class.java)

    fun b2c(client: OkHttpClient = anonymousClient): ApiService =
        RetrofitModule.provideB2cRetrofit(client, resolver).create(ApiService::class.java)

    /** Signs [email] in, starts the app from the launcher and accepts the cookie banner; the root screen the splash opens. */
    fun openRootFromLauncher(email: String = "reader@example.com", password: String = "secret123"): fr.dratetro.activity.home.RootActivity {
        kotlinx.coroutines.runBlocking { signIn(email, password) }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        org.robolectric.Robolectric.buildActivity(fr.dratetro.useCases.splash.SplashScreenActivity::class.java, launcher).setup()
        waitForValue { findClickable(app.getString(fr.dratetro.R.string.cookies_banner_accept)) }!!
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        val next = waitForValue { shadowOf(app).nextStartedActivity }
            ?: error("The splash started no screen; the windows show: ${screenTexts()}")
        return org.robolectric.Robolectric.buildActivity(fr.dratetro.activity.home.RootActivity::class.java, next).setup().get()
    }

    /** Signs in as the app's sign-in screen does: Basic credentials, then the tokens are stored. */
    suspend fun signIn(email: String, password: String): AuthenticationResult {
        val basic = "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray())
        return authentication.login(basic).also {
            if (it is AuthenticationResult.Success) credentials.login(it.credentials)
        }
    }

    /**
     * Ends the test's screens: their Compose content is disposed (Robolectric keeps one main thread for every test, and
     * a screen left with an endless animation, a loader, would go on drawing frames in the next test, whose looper then
     * never idles). The server is left running: the test's application lives on in the JVM (README), and its requests
     * still under way end against it.
     */
    fun stop() {
        fun dispose(view: android.view.View) {
            if (view is androidx.compose.ui.platform.AbstractComposeView) view.disposeComposition()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) dispose(view.getChildAt(i))
        }
        android.view.WindowManagerGlobal.getInstance().windowViews.forEach { dispose(it) }
    }

    /** The device is online: its active network offers internet access. */
    private fun onlineConnectivity(): ConnectivityManager {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return connectivity
    }

    /** Nobody signed in: cache files go to the application's own scope, requests carry user type 0. */
    object AnonymousUser : CurrentUserProvider {
        override val user: Profile? = null
        override val userGroupId: String? = null
        override val sessionId: String? = null
        override val email: String? = null
        override val userType: Int = 0
        override val partner: Partner get() = throw UnsupportedOperationException()
        override val profileId: Int? = null
        override val userId: Int? = null
        override val tags: List<String> = emptyList()
    }
}

/** Runs the main looper until [done] holds (requests run off the main thread). */
fun waitFor(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < until) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** Runs the main looper (its clock too: the splash waits 3 s) and the app's background work until [found] gives a value. */
fun <T> waitForValue(found: () -> T?): T? {
    var value: T? = null
    waitOnBothClocks({ org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }) {
        found()?.also { value = it } != null
    }
    return value ?: found()
}

/**
 * Runs [turn] (a turn of the main looper that moves its clock) until [done] holds, or until 30 s have passed on the
 * wall clock (the app's background work runs on real threads) and on the looper's clock (the app's own timers, such as
 * the splash's 3 s, count on it; on a slow machine a turn that draws the screens takes long), 3 minutes at most.
 */
fun waitOnBothClocks(turn: () -> Unit, done: () -> Boolean) {
    val start = System.currentTimeMillis()
    val clock = android.os.SystemClock.uptimeMillis()
    while (!done()) {
        val wall = System.currentTimeMillis() - start
        if (wall > 180_000 || (wall > 30_000 && android.os.SystemClock.uptimeMillis() - clock > 30_000)) return
        turn()
        Thread.sleep(20)
    }
}

/** The texts a screen's Compose content shows, from every Compose view under [view]. */
fun shownTexts(view: android.view.View): List<String> {
    val out = mutableListOf<String>()
    fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it) }
    }
    fun walk(v: android.view.View) {
        // Laid out first, as a device's frame would before it draws (Robolectric draws none: LauncherFlow.composeRoots).
        if (v is androidx.compose.ui.platform.ViewRootForTest) collect(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/** What every window shows (Compose texts and the texts of plain views, such as an alert's), for failure messages. */
fun screenTexts(): List<String> {
    val out = mutableListOf<String>()
    fun views(v: android.view.View) {
        if (v is android.widget.TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
    }
    android.view.WindowManagerGlobal.getInstance().windowViews.forEach { out += shownTexts(it); views(it) }
    return out
}

/** The clickable Compose node showing [text], in any window (a bottom sheet, as the cookie banner, is a window of its own). */
fun findClickable(text: String): androidx.compose.ui.semantics.SemanticsNode? {
    fun search(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
        val shown = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true
        if (shown && node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null) return node
        node.children.forEach { child -> search(child)?.let { return it } }
        return null
    }
    return composeRoots().firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
}

/**
 * The Compose content of every window, each laid out as a device's frame lays it out before it draws (Robolectric draws
 * none): content that replaces a loader in a box of fixed size asks only for a redraw, and would stay unmeasured, a
 * lazy list without its rows.
 */
fun composeRoots(): List<androidx.compose.ui.platform.ViewRootForTest> {
    fun roots(view: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    return android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.onEach { it.measureAndLayoutForTest() }
}

/** Runs [block] with the names of the Segment events that the app's analytics tracks meanwhile, as they come. */
fun <T> withTrackedEvents(block: (List<String>) -> T): T {
    val tracked = java.util.concurrent.CopyOnWriteArrayList<String>()
    val plugin = object : com.segment.analytics.kotlin.core.platform.EventPlugin {
        override val type = com.segment.analytics.kotlin.core.platform.Plugin.Type.After
        override lateinit var analytics: com.segment.analytics.kotlin.core.Analytics
        override fun track(payload: com.segment.analytics.kotlin.core.TrackEvent) = payload.also { tracked += it.event }
    }
    analytics3.AnalyticsManager.analytics!!.add(plugin)
    try {
        return block(tracked)
    } finally {
        analytics3.AnalyticsManager.analytics!!.remove(plugin)
    }
}
