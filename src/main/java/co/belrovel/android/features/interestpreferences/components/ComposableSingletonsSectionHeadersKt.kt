package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.belrovel.android.designsystem.theme.AppTheme

import java.util.Locale

import strings.AppStrings

/** Preview content showing a header with and without a description. */
object ComposableSingletonsSectionHeadersKt {

    val contentLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spacings.contentSpacing,
            ),
        ) {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so letters such
            // as "i" do not change under Turkish rules.
            InterestPreferencesHeader(
                title = stringResource(
                    AppStrings.sectionHeaderTitle
                ).uppercase(Locale.ROOT),
                description = stringResource(
                    AppStrings.sectionHeaderDescription
                ),
            )
            // Leaving out description shows the title-only form of the header.
            InterestPreferencesHeader(
                title = stringResource(
                    AppStrings.secondSectionHeaderTitle
                ).uppercase(Locale.ROOT),
            )
        }
    }
}
