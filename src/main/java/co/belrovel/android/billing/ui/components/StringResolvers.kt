package co.belrovel.android.billing.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import co.belrovel.android.billing.BillingPlurals
import co.belrovel.android.billing.BillingResources
import co.belrovel.android.billing.model.SubscriptionPeriodUnit
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPeriodInfo

// Badge labels go through the format-args overload with no arguments, so the plural text is still formatted.
@Composable
fun getTrialBadgeLabel(subscription: SubscriptionOffer.WithTrial): String {
    return when (subscription.trialDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            BillingPlurals.trialBadgeDaily,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            BillingPlurals.trialBadgeWeekly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            BillingPlurals.trialBadgeMonthly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            BillingPlurals.trialBadgeAnnual,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            BillingPlurals.trialBadgeMonthly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
    }
}

@Composable
fun getCheapTrialBadgeLabel(subscription: SubscriptionOffer.WithCheapTrial): String {
    return when (subscription.discountedPriceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            BillingPlurals.cheapTrialBadgeDaily,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            BillingPlurals.cheapTrialBadgeWeekly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            BillingPlurals.cheapTrialBadgeMonthly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            BillingPlurals.cheapTrialBadgeAnnual,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            BillingPlurals.cheapTrialBadgeMonthly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
    }
}

@Composable
fun getDiscountedBadgeLabel(subscription: SubscriptionOffer.WithDiscountedPeriod): String {
    return when (subscription.regularPriceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            BillingPlurals.discountedBadgeDaily,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            BillingPlurals.discountedBadgeWeekly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            BillingPlurals.discountedBadgeMonthly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            BillingPlurals.discountedBadgeAnnual,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            BillingPlurals.discountedBadgeMonthly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
    }
}

@Composable
fun getSubscriptionSubtitle(priceDuration: SubscriptionPeriodInfo, price: String): String {
    return when (priceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> stringResource(
            BillingResources.subscriptionSubtitleDaily,
            price
        )
        SubscriptionPeriodUnit.WEEKLY -> stringResource(
            BillingResources.subscriptionSubtitleWeekly,
            price
        )
        SubscriptionPeriodUnit.MONTHLY -> stringResource(
            BillingResources.subscriptionSubtitleMonthly,
            price
        )
        SubscriptionPeriodUnit.ANNUAL -> stringResource(
            BillingResources.subscriptionSubtitleAnnual,
            price
        )
        SubscriptionPeriodUnit.UNKNOWN -> stringResource(
            BillingResources.subscriptionSubtitleMonthly,
            price
        )
    }
}

@Composable
fun getPeriodLabel(periodUnit: SubscriptionPeriodUnit, count: Int): String {
    return when (periodUnit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            id = BillingPlurals.periodDaily,
            count = count
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            id = BillingPlurals.periodWeekly,
            count = count
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            id = BillingPlurals.periodMonthly,
            count = count
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            id = BillingPlurals.periodAnnual,
            count = count
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            id = BillingPlurals.periodMonthly,
            count = count
        )
    }
}

@Composable
fun getSubscriptionTrialSubtitle(priceDuration: SubscriptionPeriodInfo, price: String, trialDuration: SubscriptionPeriodInfo): String {
    return stringResource(
        BillingResources.subscriptionTrialSubtitle,
        trialDuration.count,
        getPeriodLabel(trialDuration.unit, trialDuration.count),
        price,
        getPeriodLabel(priceDuration.unit, 1)
    )
}

@Composable
fun getSubscriptionCheapTrialSubtitle(regularPriceDuration: SubscriptionPeriodInfo, regularPrice: String, discountedPriceDuration: SubscriptionPeriodInfo, discountedPrice: String): String {
    return stringResource(
        BillingResources.subscriptionCheapTrialSubtitle,
        discountedPriceDuration.count,
        getPeriodLabel(discountedPriceDuration.unit, discountedPriceDuration.count),
        discountedPrice,
        regularPrice,
        getPeriodLabel(regularPriceDuration.unit, 1)
    )
}

@Composable
fun getSubscriptionDiscountedSubtitle(regularPriceDuration: SubscriptionPeriodInfo, regularPrice: String, count: Int, discountedPrice: String): String {
    val periodLabel = getPeriodLabel(regularPriceDuration.unit, count)
    val singlePeriodLabel = getPeriodLabel(regularPriceDuration.unit, 1)
    return stringResource(
        BillingResources.subscriptionDiscountedSubtitle,
        discountedPrice,
        singlePeriodLabel,
        count,
        periodLabel,
        regularPrice,
        singlePeriodLabel
    )
}
