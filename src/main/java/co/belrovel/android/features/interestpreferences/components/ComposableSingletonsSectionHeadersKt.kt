/*
 * Provides a composable preview lambda that renders two InterestPreferencesHeader variants, one
 * with a subtitle and one with only a title, spaced by the theme's content spacing.
 */
package co.belrovel.android.features.interestpreferences.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.belrovel.android.designsystem.theme.AppTheme

import java.util.Locale

import fr.dratetro.R

/** Preview content showing a header with and without a description. */
object ComposableSingletonsSectionHeadersKt {

    val contentLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                AppTheme.spacings.contentSpacing,
            ),
        ) {
            // Titles are uppercased with Locale.ROOT so the result does not change with the device
            // locale, for example under Turkish dotted-I rules.
            InterestPreferencesHeader(
                title = stringResource(
                    R.string.section_header_title
                ).uppercase(Locale.ROOT),
                subTitle = stringResource(
                    R.string.section_header_description
                ),
            )
            // Omits subTitle, so this header falls back to that parameter's default.
            InterestPreferencesHeader(
                title = stringResource(
                    R.string.second_section_header_title
                ).uppercase(Locale.ROOT),
            )
        }
    }
}
