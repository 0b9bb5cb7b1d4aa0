package co.belrovel.android.features.authentication.navgraph

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import app.authflow.AuthAction
import co.belrovel.android.features.authentication.email.signin.EmailSignInScreen
import co.belrovel.android.features.authentication.email.signup.EmailSignUpScreen
import co.belrovel.android.features.authentication.firststep.AuthenticationFirstStepScreen
import co.belrovel.android.features.authentication.welcome.WelcomeScreen

/**
 * The route argument only chooses the start destination; the other destinations stay reachable
 * through navController or their deep links.
 */
@Suppress("LongMethod")
@Composable
fun AuthenticationNavHost(
    navController: NavHostController,
    route: AuthenticationRoute = AuthenticationRoute.Welcome,
    onNavigate: (AuthAction) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = route
    ) {
        // Each deep link pattern is bound to the same route type as its destination, so opening
        // that URI lands on the matching screen.
        composable<AuthenticationRoute.Welcome>(
            deepLinks = listOf(navDeepLink<AuthenticationRoute.Welcome>("belrovel-auth://welcome"))
        ) {
            WelcomeScreen(
                onNavigate = onNavigate
            )
        }

        composable<AuthenticationRoute.FirstScreen>(
            deepLinks = listOf(navDeepLink<AuthenticationRoute.FirstScreen>("belrovel-auth://first_screen"))
        ) {
            AuthenticationFirstStepScreen(onNavigate = onNavigate)
        }

        // Enter and popEnter share one slide-in from the right, and exit and popExit share one
        // slide-out to the right. Each slide runs 150 ms with LinearOutSlowInEasing, and an offset
        // of { it } moves a full width: on a 1080 px wide screen, the content starts or ends 1080
        // px to the right.
        composable<AuthenticationRoute.EmailSignIn>(
            deepLinks = listOf(navDeepLink<AuthenticationRoute.EmailSignIn>("belrovel-auth://email_sign_in")),
            enterTransition = { getEnterTransition() },
            exitTransition = { getExitTransition() },
            popEnterTransition = { getEnterTransition() },
            popExitTransition = { getExitTransition() }
        ) {
            EmailSignInScreen(onNavigate = onNavigate)
        }

        composable<AuthenticationRoute.ResetPassword>(
            deepLinks = listOf(navDeepLink<AuthenticationRoute.ResetPassword>("belrovel-auth://reset_password")),
            enterTransition = { getEnterTransition() },
            exitTransition = { getExitTransition() },
            popEnterTransition = { getEnterTransition() },
            popExitTransition = { getExitTransition() }
        ) {
        }

        composable<AuthenticationRoute.EmailSignUp>(
            deepLinks = listOf(navDeepLink<AuthenticationRoute.EmailSignUp>("belrovel-auth://email_sign_up")),
            enterTransition = { getEnterTransition() },
            exitTransition = { getExitTransition() },
            popEnterTransition = { getEnterTransition() },
            popExitTransition = { getExitTransition() }
        ) {
            EmailSignUpScreen(onNavigate = onNavigate)
        }
    }
}

// Slides the screen in from the right edge
private fun getEnterTransition(): EnterTransition = slideInHorizontally(
    animationSpec = tween(150, easing = LinearOutSlowInEasing),
    initialOffsetX = { it }
)

// Slides the screen out towards the right edge
private fun getExitTransition(): ExitTransition = slideOutHorizontally(
    animationSpec = tween(150, easing = LinearOutSlowInEasing),
    targetOffsetX = { it }
)
