/*
 * Draws one selectable offer row. The badge is chosen from the offer's kind and the price text
 * comes from the offer, then a radio button sits beside a column of name, optional badge and
 * price.
 */
package co.belrovel.android.billing.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.offer.SubscriptionOffer
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * One offer of the radial paywall: a radio button, the offer's name, its badge when it has a trial
 * or a discount, and its price line. A tap anywhere on the row hands the offer to onClick.
 */
@Composable
fun OfferRadial(
    subscription: SubscriptionOffer,
    isSelected: Boolean,
    onClick: (SubscriptionOffer) -> Unit,
) {
    // This when has no else branch, so it lists every offer kind, and a new kind must get a badge
    // rule before this compiles. A Regular offer gets no badge.
    val badge = when (subscription) {
        is SubscriptionOffer.Regular -> null
        is SubscriptionOffer.WithTrial -> getTrialBadgeLabel(subscription)
        is SubscriptionOffer.WithCheapTrial -> getCheapTrialBadgeLabel(subscription)
        is SubscriptionOffer.WithDiscountedPeriod -> getDiscountedBadgeLabel(subscription)
    }
    val subtitle = getSubscriptionPriceText(subscription)
    // The row and the radio button both call onClick with the same offer, so a tap on either gives
    // the caller one callback. The selected state comes only from isSelected, which the caller
    // holds.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(subscription) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = isSelected, onClick = { onClick(subscription) })
        // The weight gives the text column all the width left beside the radio button.
        Column(modifier = Modifier.weight(1f)) {
            TextComponent(
                text = subscription.name.resolve(LocalContext.current),
                color = AppTheme.extendedColors.titleText,
                style = AppTheme.extendedTypography.title,
            )
            // When badge is null, this line is not composed at all, so the price sits directly
            // under the name.
            if (badge != null) {
                TextComponent(text = badge, color = AppTheme.extendedColors.link, style = AppTheme.extendedTypography.caption)
            }
            TextComponent(text = subtitle, color = AppTheme.extendedColors.bodyText, style = AppTheme.extendedTypography.body)
        }
    }
}
