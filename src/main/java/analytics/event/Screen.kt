/*
 * Names a closed set of ten screens as singletons, each with an overridden toString returning its
 * object name without the "Screen" suffix. For example, GamesScreen prints "Games", whereas a data
 * object's default toString would print "GamesScreen".
 */
package analytics.event

/**
 * Being sealed, a when over Screen can be exhaustive with no else branch, and adding a screen
 * forces every such when to handle it.
 */
sealed interface Screen {
    data object GamesScreen : Screen {
        override fun toString(): String = "Games"
    }

    data object GamePlayerScreen : Screen {
        override fun toString(): String = "GamePlayer"
    }

    data object ReviewReaderScreen : Screen {
        override fun toString(): String = "ReviewReader"
    }

    data object ReviewScrollerScreen : Screen {
        override fun toString(): String = "ReviewScroller"
    }

    data object LastCardReviewScrollerScreen : Screen {
        override fun toString(): String = "LastCardReviewScroller"
    }

    data object FacebookLoginUnavailableScreen : Screen {
        override fun toString(): String = "FacebookLoginUnavailable"
    }

    data object PasswordResetCompletionScreen : Screen {
        override fun toString(): String = "PasswordResetCompletion"
    }

    data object EvnoNoRequestScreen : Screen {
        override fun toString(): String = "EvnoNoRequest"
    }

    data object SettingsScreen : Screen {
        override fun toString(): String = "Settings"
    }

    data object NotificationCentreScreen : Screen {
        override fun toString(): String = "NotificationCentre"
    }
}
