package co.belrovel.android.features.dailydigest.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.component.MediaLogoCircleComponent

/**
 * A publication's logo in a small circle, its name when it has no logo. With
 * [nbHiddenPublications], the circle counts the publications left out of the row instead ("+3").
 */
@Composable
fun CircularPublicationLogoComponent(
    imageUrl: String,
    modifier: Modifier = Modifier,
    publicationName: String = "",
    nbHiddenPublications: Int? = null,
) {
    MediaLogoCircleComponent(
        modifier = modifier,
        sizeRatio = LOGO_SIZE_RATIO,
        logoUrl = imageUrl.takeIf { nbHiddenPublications == null },
        title = nbHiddenPublications?.let { "+$it" } ?: publicationName,
    )
}

/** 104dp * 0.3: about 31dp, the size of the article count's logos. */
private const val LOGO_SIZE_RATIO = 0.3f
