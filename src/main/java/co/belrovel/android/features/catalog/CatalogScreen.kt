/*
 * Shows the catalog screen in Compose by hosting a BlocksFragment, set up for the catalog place,
 * inside a fragment container. CatalogScreen handles back presses and hands layout to
 * CatalogScreenContent, which wraps the container in a content-actions scaffold, a surface, a
 * network-error placeholder and a sticky offer banner. Back, retry and subscribe actions are
 * reported only as CatalogNavEvent values through onNavigate, so the caller decides where to go.
 */
package co.belrovel.android.features.catalog

import app.analytics.AnalyticScreens
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.connectivity.ContentWithNetworkErrorPlaceholder
import co.belrovel.android.features.contentactions.ContentActionsScaffold
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.models.Place
import co.belrovel.android.models.SkeletonType
import navigation.CatalogNavEvent

@Composable
internal fun CatalogScreen(
    fragmentManager: FragmentManager,
    onNavigate: (CatalogNavEvent) -> Unit,
) {
    // While this composable is in composition, back presses become CatalogNavEvent.Back instead of
    // the default back behaviour.
    BackHandler { onNavigate(CatalogNavEvent.Back) }
    CatalogScreenContent(modifier = Modifier.fillMaxSize(), fragmentManager = fragmentManager, onNavigate = onNavigate)
}

@Composable
private fun CatalogScreenContent(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    onNavigate: (CatalogNavEvent) -> Unit,
) {
    // View id of the fragment container, kept across recreation so the fragment is reattached to it
    val containerId by rememberSaveable { mutableStateOf(View.generateViewId()) }
    // The scaffold's first content argument is the bottom-sheet request callback, which is passed
    // on to the fragment; the second argument is ignored.
    ContentActionsScaffold(
        modifier = modifier,
    ) { requestActionsBottomSheet, _ ->
        Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.extendedColors.altBackground) {
            // Retry only emits CatalogNavEvent.Retry, so any reload is up to the onNavigate
            // handler.
            ContentWithNetworkErrorPlaceholder(onRetry = {
                onNavigate.invoke(CatalogNavEvent.Retry)
            }) {
                StickyOfferBannerWithContent(
                    fromScreen = AnalyticScreens.catalogScreen,
                    clickOnSubscribe = {
                        onNavigate.invoke(CatalogNavEvent.Offer)
                    }) {
                    // The commit lambda receives the container id and adds a new BlocksFragment
                    // there, after giving it the scaffold's bottom-sheet callback.
                    FragmentContainer(
                        modifier = Modifier.fillMaxSize(),
                        fragmentManager = fragmentManager,
                        containerId = containerId,
                        commit = { id ->
                            val blocksFragment = BlocksFragment.newInstance(
                                parentScreenName = AnalyticScreens.catalogScreen,
                                skeletonType = SkeletonType.BlocksSkeletonType(
                                    place = Place.CATALOG,
                                ),
                            )
                            blocksFragment.requestActionsBottomSheet = requestActionsBottomSheet
                            add(id, blocksFragment)
                        },
                    )
                }
            }
        }
    }
}
