/*
 * Holds a composable preview lambda that stacks two InterestItem rows in a Column, separated by a
 * Spacer sized from the theme's content spacing. Each row wraps a Topic, converted with
 * toTopicCardUIModel, in an InterestItemUiModel that the item renders.
 */
package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.Topic
import co.belrovel.android.models.I18nString

import app.interests.InterestItemUiModel
import uimodels.toTopicCardUIModel

/** Preview content showing an unselected and a selected interest item. */
object ComposableSingletonsInterestItemKt {

    val contentLambda: @Composable () -> Unit = {
        Column {
            // Both items use the same topic and differ only in isFollowed, so the preview isolates
            // the selected styling.
            InterestItem(
                uiModel = InterestItemUiModel(
                    concept = Topic(
                        conceptId = "ConceptId",
                        title = I18nString(
                            "Concept title",
                            ""
                        )
                    ).toTopicCardUIModel(),
                    isFollowed = false
                ),
            )
            // Column adds no gap by default, so without this spacer the two rows would sit flush
            // and the followed and unfollowed states would be harder to compare.
            Spacer(
                Modifier.height(
                    AppTheme.spacings.contentSpacing
                )
            )
            InterestItem(
                uiModel = InterestItemUiModel(
                    concept = Topic(
                        conceptId = "ConceptId",
                        title = I18nString(
                            "Concept title",
                            ""
                        )
                    ).toTopicCardUIModel(),
                    isFollowed = true
                ),
            )
        }
    }
}
