/*
 * Shows a full-screen Compose error placeholder with the offline illustration, title, message and
 * a retry button, hosted in a ComposeView. The fragment talks to its host only through
 * CategoryPagesResult. It reports onScreenShown once its view is created, and onRetryClicked when
 * the button is tapped. If the activity does not implement that interface, both callbacks are
 * skipped rather than failing.
 */
package co.belrovel.android.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.component.ErrorPlaceholderComponent
import androidx.fragment.app.Fragment
import fr.dratetro.R

/**
 * Fragment to be displayed when in error state
 */
class OfflineScreenFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Safe cast yields null for a host that is not a CategoryPagesResult; the click lambda
        // captures this value, so such a host gets no retry callback.
        val fragmentLister = requireActivity() as? CategoryPagesResult

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle that owns the view tree, so the
            // composed UI is released with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ErrorPlaceholderComponent(
                        icon = painterResource(id = R.drawable.offline_illustration),
                        title = stringResource(id = R.string.offline_title),
                        description = stringResource(id = R.string.offline_message),
                        ctaText = stringResource(
                            id = R.string.offline_button
                        ),
                        onClickCta = {
                            fragmentLister?.onRetryClicked()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentLister = requireActivity() as? CategoryPagesResult

        fragmentLister?.onScreenShown()
    }

    companion object
}
