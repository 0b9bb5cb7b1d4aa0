package co.belrovel.android.billing.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.theme.AppTheme

import app.offer.SubscriptionOffer

@Composable

/**
 * OfferRadialList
 *
 * Displays a vertical arrangement of OfferRadial items in a Column, used to list subscription options to the customer.
 *
 * Parameters:
 * -subscriptions: a list of SubscriptionOffer(available subscription for the current customer)
 * -selectedOfferId: the id of the offer shown as selected, if any
 * -onClick: called with the offer that was clicked
 *
 * Depends on:
 * - AppTheme(for spacings)
 * - OfferRadial
 */
fun OfferRadialList(
    modifier: Modifier = Modifier,
    subscriptions: List<SubscriptionOffer>,
    selectedOfferId: Int? = null,
    onClick: (SubscriptionOffer) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.large),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each offer becomes one OfferRadial, in list order. An empty list gives an empty Column
        // with no items.
        for (subscription in subscriptions) {
            // Selection is decided here by matching offerId. A null selectedOfferId selects
            // nothing, and offers sharing an offerId would all show as selected. Every item gets
            // the same onClick.
            OfferRadial(
                subscription = subscription,
                isSelected = subscription.offerId == selectedOfferId,
                onClick = onClick,
            )
        }
    }
}

@Preview
@Composable
private fun OfferRadialListPreview(
    uiModels: List<SubscriptionOffer>
) {
    AppTheme {
        OfferRadialList(
            subscriptions = uiModels,
            onClick = {},
        )
    }
}
