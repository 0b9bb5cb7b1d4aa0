/*
 * Renders the publications area of the media page: a sticky offer banner, an optional clickable
 * edition row, then content picked by the concrete tab state. Newsfeed and publication states host
 * a BlocksFragment in a FragmentContainer whose view id survives recomposition and restoration.
 * The about-tab state shows composable content instead. One-time events reach the hosted fragment
 * by looking it up under that same container id, so an UpdateMultiEditions event has an effect
 * only after a fragment has been added there.
 */
package co.belrovel.android.features.mediapage.components

import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.belrovel.android.blocks.ui.BlockSpacingItemDecoration
import co.belrovel.android.blocks.ui.BlocksFragment
import co.belrovel.android.blocks.ui.BlocksFragmentListenerCompat
import co.belrovel.android.decoration.SpacingConfig
import co.belrovel.android.designsystem.component.FragmentContainer
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.mediapage.MediaPageAboutTabState
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.ui.utils.ObserveAsEvents
import fr.dratetro.R
import app.blocks.BlocksGridParams
import kotlinx.coroutines.flow.Flow
import mediapage.MediaPageUpdate

/**
 * Publications component in MediaPage.
 *
 * @param mediaItem model with display configuration.
 * @param fragmentManager fragment manager instance to be given to the [FragmentContainer].
 * @param onClickOnOffer callback called when the user clicks on the offer.
 * @param onClickMultiEditions callback called when the user clicks on the editions row.
 * @param onActionsBottomSheetRequest callback given to the blocks fragment to request the actions bottom sheet.
 */
@Suppress("LongParameterList")
@Composable
fun PublicationsPagerComponent(
  mediaItem: MediaPageAboutTabState,
  fragmentManager: FragmentManager,
  oneTimeEvent: Flow<MediaPageUpdate>,
  onClickOnOffer: () -> Unit,
  onClickMultiEditions: () -> Unit,
  onCertificationClick: () -> Unit,
  onActionsBottomSheetRequest: (params: ContentActionsBottomSheetParameters) -> Unit
) {
  // The id is generated once and saved, so recomposition and restored state reuse it. A fresh id
  // would leave the event handler's lookup pointing at a container that holds no fragment.
  val containerId = rememberSaveable {
    mutableStateOf(View.generateViewId())
  }

  // Only UpdateMultiEditions is handled here, and every other update is ignored.
  ObserveAsEvents(
    oneTimeEvent
  ) { eventData ->
    when (eventData) {
      is MediaPageUpdate.UpdateMultiEditions -> {
        // The lookup yields null when nothing was added under the id, for example in the about
        // tab.
        val fragment: Fragment? = fragmentManager.findFragmentById(containerId.value)
        // A null result or a fragment without this listener type drops the event silently.
        if (fragment is BlocksFragmentListenerCompat) {
          // The skeleton is keyed to the publication id carried by the event, not to the one the
          // fragment was created with.
          fragment.showSkeleton(SkeletonType.MediaPageSkeletonType(eventData.publicationId))
        }
      }

      else -> Unit
    }
  }
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    StickyOfferBannerWithContent(
      modifier = Modifier.padding(top = AppTheme.dimens.space),
      fromScreen = AnalyticScreens.mediaPageScreen,
      clickOnSubscribe = onClickOnOffer
    )
    // The edition row appears only when the state is MediaPagePublicationAndEdition and its
    // selected edition has a non-null display name. Any other case yields null and skips the row
    // together with its spacers.
    val edition = (mediaItem as? MediaPageAboutTabState.MediaPagePublicationAndEdition)?.selectedEdition
    val multiEditionsSection = edition?.displayName
    multiEditionsSection?.let {
      Spacer(modifier = Modifier.height(30.dp))
      // The clickable modifier covers the whole row, so tapping either the name or the dropdown
      // icon calls onClickMultiEditions.
      Row(
        modifier = Modifier
          .padding(horizontal = 16.dp, vertical = 0.dp)
          .clickable(onClick = onClickMultiEditions),
        verticalAlignment = Alignment.CenterVertically
      ) {
        TextComponent(
          text = multiEditionsSection,
          style = AppTheme.extendedTypography.title,
          color = AppTheme.extendedColors.primaryText
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
          modifier = Modifier.size(size = 16.dp),
          imageVector = AppTheme.icons.dropdown,
          contentDescription = "",
          tint = AppTheme.extendedColors.icon
        )
      }
      Spacer(modifier = Modifier.height(24.dp))
    }
    // The else branch renders nothing below the banner and the optional edition row.
    when (mediaItem) {
      is MediaPageAboutTabState.MediaPageNewsfeed -> {
        // The newsfeed fragment gets the latest-news section property and a skeleton built from
        // all publication ids. It uses the default grid spacing.
        FragmentContainer(
          modifier = Modifier.fillMaxWidth(),
          fragmentManager = fragmentManager,
          containerId = containerId.value,
          commit = { id ->
            add(
              id,
              BlocksFragment
                .newInstance(
                  parentScreenName = AnalyticScreens.mediaPageScreen,
                  additionalProperties = mapOf(
                    "SectionLocation" to AnalyticSections.latestNewsSection.value
                  ),
                  skeletonType = SkeletonType.NewsfeedMediaSkeletonType(mediaItem.publicationIds)
                ).apply {
                  // The bottom-sheet callback is set on the new instance after creation rather
                  // than passed through newInstance.
                  setActionsBottomSheetCallback(onActionsBottomSheetRequest)
                }
            )
          }
        )
      }

      is MediaPageAboutTabState.MediaPagePublicationAndEdition -> {
        val context = LocalContext.current
        // One pixel size feeds both spacing values and all four Rect insets. For example, if it
        // resolves to 16 px, the call becomes SpacingConfig(16, 16, Rect(16, 16, 16, 16)).
        val paddings = context.resources.getDimensionPixelSize(R.dimen.media_page_padding)
        // This fragment also sends the publication name as SubSectionLocation and keys its
        // skeleton to that publication's id.
        FragmentContainer(
          modifier = Modifier.fillMaxWidth(),
          fragmentManager = fragmentManager,
          containerId = containerId.value,
          commit = { id ->
            add(
              id,
              BlocksFragment
                .newInstance(
                  parentScreenName = AnalyticScreens.mediaPageScreen,
                  additionalProperties = mapOf(
                    "SectionLocation" to AnalyticSections.publicationsSection.value,
                    "SubSectionLocation" to mediaItem.publication.name
                  ),
                  skeletonType = SkeletonType.MediaPageSkeletonType(mediaItem.publication.publicationId),
                  blocksGridParams = BlocksGridParams(
                    itemDecoration = BlockSpacingItemDecoration(
                      SpacingConfig(paddings, paddings, Rect(paddings, paddings, paddings, paddings))
                    )
                  )
                ).apply {
                  setActionsBottomSheetCallback(onActionsBottomSheetRequest)
                }
            )
          }
        )
      }

      is MediaPageAboutTabState.MediaPageAboutTab -> {
        // This branch adds no fragment under containerId and forwards only the certification
        // click.
        MediaPageAboutTabContent(
          mediaPageAboutTab = mediaItem,
          onCertificationClick = onCertificationClick
        )
      }

      else -> Unit
    }
  }
}
