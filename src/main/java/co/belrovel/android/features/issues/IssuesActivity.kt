/*
 * Activity that shows IssuesScreen. start puts the publication id, name and issue-type ordinal
 * into intent extras and launches the activity. onCreate sets Compose content inside AppTheme,
 * gives IssuesScreen the support fragment manager, and turns Back navigation into finish().
 */
package co.belrovel.android.features.issues

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.uimodels.IssueType
import dagger.hilt.android.AndroidEntryPoint
import app.nav.NavigationAction

@AndroidEntryPoint
class IssuesActivity : Hilt_IssuesActivity() {

    companion object {
        /**
         * fromIssueType is sent as its enum ordinal, so reordering IssueType's constants changes
         * which type a given extra value means.
         */
        fun start(
            context: Context,
            publicationId: Int,
            publicationName: String?,
            fromIssueType: IssueType?,
        ) {
            context.startActivity(
                Intent(context, IssuesActivity::class.java)
                    .putExtra("publicationId", publicationId)
                    .putExtra("publicationName", publicationName)
                    .putExtra("issuesFrom", fromIssueType?.ordinal)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Keying remember on the activity keeps one lambda across recompositions, so
                // IssuesScreen gets a stable callback. Only NavigationAction.Back is handled, and
                // every other action is ignored.
                val onNavEvent: (NavigationAction) -> Unit = remember(this) {
                    {
                        if (it == NavigationAction.Back) {
                            finish()
                        }
                    }
                }
                IssuesScreen(
                    fragmentManager = supportFragmentManager,
                    onNavigate = onNavEvent,
                )
            }
        }
    }
}
