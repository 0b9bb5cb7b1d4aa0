/*
 * Shows a star and a title that mark whether the current issue's publication is a favorite, and a
 * click adds or removes it. A click from a logged-in user runs toggleFavorite, which pulses the
 * star and sends the change on a background coroutine. Back on the main thread it then repaints
 * the view or shows an error dialog. Sync results from the handler's state flow and the listener
 * callbacks reach onHidden, onError and onVisible, which repaint through updateFavoriteVisuals.
 * initialize must run first, since it inflates the child views and starts observing;
 * toggleInFlight ties a toggle to the next sync.
 */
package fr.dratetro.views.favoritesPublicationButton

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.common.extensions.viewContext
import app.di.providers.HandlerModule
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.FavoritesHandler
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import co.belrovel.android.models.exception.NoInternetException
import fr.dratetro.R
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.favoritesPublicationManager.FavoritesPublicationListener
import fr.dratetro.model.LKIssue
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signup.LKSignUpActivity
import fr.dratetro.utils.LKUserPreferences
import viewutils.findActivity
import dialogs.Dialogs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LKFavoritesPublicationButton : BaseView, FavoritesPublicationListener, View.OnClickListener {

    /**
     * Not injected by Hilt into the view; init assigns both handlers through entry points on the
     * application context before any method can use them.
     */
    @Inject lateinit var favoritesPublicationsHandler: FavoritesHandler
    @Inject lateinit var userHandler: UserHandler

    /**
     * Optional; when null every listener callback is skipped.
     */
    private var listener: FavoritesButtonListener? = null
    private var issue: LKIssue? = null
    /**
     * Read and cleared in onVisible, so a deferred toggle runs at most once per flag set.
     */
    private var pendingToggle = false
    /** True while a favorite toggle is waiting for synchronization. */
    private var toggleInFlight = false

    /**
     * These three stay null until initialize finds them, so repaint calls before that do nothing
     * through the safe calls.
     */
    private var favoriteContainer: LinearLayout? = null
    private var favoriteStarButton: ImageButton? = null
    private var favoriteTitleView: TextView? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The application context is used because entry points are looked up from the application
        // component.
        val app = context.applicationContext
        favoritesPublicationsHandler =
            EntryPointAccessors.fromApplication(app, HandlerModule.FavoritesPublicationsEntryPoint::class.java).favoritesPublicationsHandler
        userHandler = EntryPointAccessors.fromApplication(app, DomainModule.UserHandlerProvider::class.java).getUserHandler()
    }

    // -- Animation --

    private fun playPulseAnimation() {
        // Grows the star from 80% to 110% of its size around its centre over 300 ms; with no
        // fill-after, the view returns to normal size when it ends.
        val scaleUp = ScaleAnimation(
            0.8f, 1.1f, 0.8f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply { duration = 300 }
        favoriteStarButton?.startAnimation(scaleUp)
    }

    // -- Favorites state --

    private fun isFavorite(issue: LKIssue?): Boolean =
        issue?.let { favoritesPublicationsHandler.isFavorite(it.publicationId) } ?: false

    /**
     * Decides whether a click toggles the favorite or opens the sign-in dialog.
     */
    private fun isUserLoggedIn(): Boolean = userHandler.isLoggedIn()

    private fun observeFavoritesPublications() {
        // Collection only starts if the view already has a view-tree lifecycle owner, and it stops
        // with that owner's lifecycle; if none is found, sync states are never observed.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            favoritesPublicationsHandler.state.collect { syncState ->
                when (syncState) {
                    is FavoritesHandler.LatestIssuesState.Loaded -> onHidden()
                    else -> {}
                }
            }
        }
    }

    /**
     * Toggle le favori pour le numéro courant.
     * - Si non favori → ajoute le favori
     * - Si favori → supprime le favori
     * Joue une pulse animation à chaque toggle.
     */
    private fun toggleFavorite() {
        // With no issue set, a click does nothing.
        val currentIssue = issue ?: return
        // The direction is fixed from the state at click time, e.g. a favorite issue gives
        // shouldAdd false and a remove request.
        val shouldAdd = !isFavorite(currentIssue)

        playPulseAnimation()
        // Set before launching so onHidden can tell that the next Loaded state follows a user
        // toggle.
        toggleInFlight = true
        // This scope is standalone, so the request is not cancelled with the view's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val result = if (shouldAdd) {
                favoritesPublicationsHandler.addFavoritePublications(listOf(currentIssue.publicationId))
            } else {
                favoritesPublicationsHandler.removeFavoritePublications(listOf(currentIssue.publicationId))
            }
            // Dialogs and view updates need the main thread.
            withContext(Dispatchers.Main) {
                if (result is FavoritesHandler.FavoriteChange.Error) {
                    // A missing connection gets its own message, and any other error gets the
                    // generic one.
                    val msg = if (result.exception is NoInternetException) {
                        resources.getString(R.string.no_internet_popup_msg)
                    } else {
                        resources.getString(R.string.network_error_generic)
                    }
                    Dialogs.show(context, resources.getString(R.string.error_popup_title), msg, resources.getString(R.string.OK), null, null, null)
                } else {
                    updateFavoriteVisualsInverted()
                }
            }
        }

        // These run right after the launch, before the request returns, so they report the
        // intended change even if it later fails.
        if (shouldAdd) {
            notifyFavoriteAdded(currentIssue)
        } else {
            notifyFavoriteRemoved(currentIssue)
        }
    }

    // -- UI helpers --

    private fun updateFavoriteVisuals(): Boolean {
        // A null issue counts as not favorite and shows the disabled star.
        val isFav = isFavorite(issue)
        if (isFav) {
            favoriteStarButton?.setImageResource(R.drawable.ic_fav_enabled)
            favoriteTitleView?.setTextColor(ContextCompat.getColor(viewContext(), R.color.brand_primary))
        } else {
            favoriteStarButton?.setImageResource(R.drawable.ic_fav_disabled)
            favoriteTitleView?.setTextColor(ContextCompat.getColor(viewContext(), R.color.content_black))
        }
        // Returns true when the issue is not a favorite, the opposite of
        // updateFavoriteVisualsInverted.
        return !isFav
    }

    /** Retourne true si le numero est favori. */
    private fun updateFavoriteVisualsInverted(): Boolean {
        val notFav = !isFavorite(issue)
        if (notFav) {
            favoriteStarButton?.setImageResource(R.drawable.ic_fav_disabled)
            favoriteTitleView?.setTextColor(ContextCompat.getColor(viewContext(), R.color.content_black))
        } else {
            favoriteStarButton?.setImageResource(R.drawable.ic_fav_enabled)
            favoriteTitleView?.setTextColor(ContextCompat.getColor(viewContext(), R.color.brand_primary))
        }
        return !notFav
    }

    // -- Service notifications --

    override fun onError(e: LKNetworkError?) {
        // Repaints from the handler's current state, so the star reflects whatever was actually
        // stored.
        updateFavoriteVisuals()
        // The listener is told of the failure only when an issue is set.
        issue ?: return
        listener?.onFavoriteSyncFailed(this)
    }

    override fun onVisible() {
        visibility = VISIBLE
        updateFavoriteVisuals()
        if (pendingToggle) {
            pendingToggle = false
            toggleFavorite()
        }
    }

    /**
     * Appelé quand les favoris sont synchronisés.
     */
    override fun onHidden() {
        // The left-hand call always runs first and repaints. For example, after removing a
        // favorite the issue is no longer favorite, so it returns true; with the notice preference
        // enabled and a toggle in flight, the listener hears onFavoriteRemoved.
        if (updateFavoriteVisuals() && !LKUserPreferences.isFavoriteRemovalNoticeDisabled() && toggleInFlight) {
            // Le numéro n'est plus favori après un toggle en cours
            listener?.onFavoriteRemoved(this)
        }
        updateFavoriteVisuals()
        // Cleared on every sync, so only the first Loaded state after a toggle can trigger the
        // removal notice.
        toggleInFlight = false
    }

    fun finalize() {
    }

    // -- Init --

    fun initialize(listener: FavoritesButtonListener?) {
        // Inflates into this view, so the child lookups below find the layout's views.
        View.inflate(viewContext(), R.layout.button_favorite_publication, this)
        favoriteContainer = findViewById(R.id.favorite_button_container)
        favoriteStarButton = findViewById(R.id.favorite_star_button)
        favoriteTitleView = findViewById(R.id.favorite_button_title_textview)
        favoriteTitleView?.text = context.getString(R.string.issue_action_favorite)

        // The listener is assigned before setIssue so its onIssueChanged call reaches it.
        this.listener = listener
        // Clicks are taken on the container, and onClick forwards them to onFavoriteClicked.
        favoriteContainer?.setOnClickListener(this)
        // Re-applies the issue already held, repainting now that the child views exist.
        setIssue(issue)
        observeFavoritesPublications()
    }

    // -- Public API --

    fun setIssue(issue: LKIssue?) {
        // A null issue is accepted; it shows the disabled state and later clicks do nothing.
        this.issue = issue
        updateFavoriteVisuals()
        listener?.onIssueChanged(this)
    }

    override fun onClick(v: View) {
        onFavoriteClicked()
    }

    fun onFavoriteClicked() {
        if (isUserLoggedIn()) {
            toggleFavorite()
        } else {
            Dialogs.show(
                viewContext(),
                context.getString(R.string.issueView_connectionAlert_white_label_Title),
                context.getString(R.string.loginOrSubscribe),
                context.getString(R.string.common_connect),
                context.getString(R.string.common_subscribe),
                {
                    // Sign-in opens with a flag extra and is started for result with request code
                    // 200 on the activity that hosts this view.
                    val intent = FlaggedIntent(viewContext(), LKSignInActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        putExtra("request_login_for_purchase_issue", true)
                    }
                    findActivity().startActivityForResult(intent, 200)
                },
                {
                    // Sign-up is started from the view's context without waiting for a result.
                    val intent = FlaggedIntent(viewContext(), LKSignUpActivity::class.java)
                    viewContext().startActivity(intent)
                }
            )
        }
    }
}
