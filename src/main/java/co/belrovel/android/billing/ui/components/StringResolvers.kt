/*
 * Turns subscription offers into localized display strings for the billing UI. Badge functions
 * pick a plural resource by the offer's period unit and a count, while subtitle functions fill
 * format strings with counts, prices and period labels built by getPeriodLabel.
 * getSubscriptionPriceText checks the offer's subtype and passes its fields to the matching
 * subtitle builder. All functions are composable, so they read resources from the current
 * composition and can only be called from composable code. An UNKNOWN period unit falls back to
 * the monthly resource in every function.
 */
package co.belrovel.android.billing.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import fr.dratetro.R
import co.belrovel.android.billing.model.SubscriptionPeriodUnit
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPeriodInfo

// Badge labels go through the format-args overload with no arguments, so the plural text is still formatted.
@Composable
fun getTrialBadgeLabel(subscription: SubscriptionOffer.WithTrial): String {
    // The trial length sets both the resource and its quantity: a 7-day trial uses
    // trial_badge_daily with quantity 7, so the locale's plural rules pick the matching form.
    return when (subscription.trialDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            R.plurals.trial_badge_daily,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            R.plurals.trial_badge_weekly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            R.plurals.trial_badge_monthly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            R.plurals.trial_badge_annual,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            R.plurals.trial_badge_monthly,
            subscription.trialDuration.count,
            *emptyArray<Any>()
        )
    }
}

/**
 * Keyed on the discounted window, not the regular billing period: a 2-week cheap trial uses
 * cheap_trial_badge_weekly with quantity 2.
 */
@Composable
fun getCheapTrialBadgeLabel(subscription: SubscriptionOffer.WithCheapTrial): String {
    return when (subscription.discountedPriceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            R.plurals.cheap_trial_badge_daily,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            R.plurals.cheap_trial_badge_weekly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            R.plurals.cheap_trial_badge_monthly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            R.plurals.cheap_trial_badge_annual,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            R.plurals.cheap_trial_badge_monthly,
            subscription.discountedPriceDuration.count,
            *emptyArray<Any>()
        )
    }
}

/**
 * The unit comes from the regular billing period, but the quantity is the number of discounted
 * cycles. For example, MONTHLY with 3 cycles selects discounted_badge_monthly at quantity 3.
 */
@Composable
fun getDiscountedBadgeLabel(subscription: SubscriptionOffer.WithDiscountedPeriod): String {
    return when (subscription.regularPriceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            R.plurals.discounted_badge_daily,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            R.plurals.discounted_badge_weekly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            R.plurals.discounted_badge_monthly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            R.plurals.discounted_badge_annual,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            R.plurals.discounted_badge_monthly,
            subscription.discountedCycleCount,
            *emptyArray<Any>()
        )
    }
}

/**
 * Only the price is substituted, and no plural form is involved, so the period length is not shown
 * in this text.
 */
@Composable
fun getSubscriptionSubtitle(priceDuration: SubscriptionPeriodInfo, price: String): String {
    return when (priceDuration.unit) {
        SubscriptionPeriodUnit.DAILY -> stringResource(
            R.string.subscription_subtitle_daily,
            price
        )
        SubscriptionPeriodUnit.WEEKLY -> stringResource(
            R.string.subscription_subtitle_weekly,
            price
        )
        SubscriptionPeriodUnit.MONTHLY -> stringResource(
            R.string.subscription_subtitle_monthly,
            price
        )
        SubscriptionPeriodUnit.ANNUAL -> stringResource(
            R.string.subscription_subtitle_annual,
            price
        )
        SubscriptionPeriodUnit.UNKNOWN -> stringResource(
            R.string.subscription_subtitle_monthly,
            price
        )
    }
}

/**
 * This overload passes no format arguments, so the plural text comes back without placeholder
 * substitution. The caller inserts the number itself into the outer format string. Count 1 gives
 * the singular noun, and other counts follow the locale's plural rules.
 */
@Composable
fun getPeriodLabel(periodUnit: SubscriptionPeriodUnit, count: Int): String {
    return when (periodUnit) {
        SubscriptionPeriodUnit.DAILY -> pluralStringResource(
            id = R.plurals.period_daily,
            count = count
        )
        SubscriptionPeriodUnit.WEEKLY -> pluralStringResource(
            id = R.plurals.period_weekly,
            count = count
        )
        SubscriptionPeriodUnit.MONTHLY -> pluralStringResource(
            id = R.plurals.period_monthly,
            count = count
        )
        SubscriptionPeriodUnit.ANNUAL -> pluralStringResource(
            id = R.plurals.period_annual,
            count = count
        )
        SubscriptionPeriodUnit.UNKNOWN -> pluralStringResource(
            id = R.plurals.period_monthly,
            count = count
        )
    }
}

/**
 * The argument order must match the placeholders in subscription_trial_subtitle. For a 7-day trial
 * billed monthly, the arguments are 7, the day label pluralized for 7, the price, and the month
 * label for 1.
 */
@Composable
fun getSubscriptionTrialSubtitle(priceDuration: SubscriptionPeriodInfo, price: String, trialDuration: SubscriptionPeriodInfo): String {
    return stringResource(
        R.string.subscription_trial_subtitle,
        trialDuration.count,
        getPeriodLabel(trialDuration.unit, trialDuration.count),
        price,
        getPeriodLabel(priceDuration.unit, 1)
    )
}

/**
 * Only the discounted window's label is pluralized by its count. The regular period is always
 * labelled for a single period, as in 'then price per month'.
 */
@Composable
fun getSubscriptionCheapTrialSubtitle(regularPriceDuration: SubscriptionPeriodInfo, regularPrice: String, discountedPriceDuration: SubscriptionPeriodInfo, discountedPrice: String): String {
    return stringResource(
        R.string.subscription_cheap_trial_subtitle,
        discountedPriceDuration.count,
        getPeriodLabel(discountedPriceDuration.unit, discountedPriceDuration.count),
        discountedPrice,
        regularPrice,
        getPeriodLabel(regularPriceDuration.unit, 1)
    )
}

@Composable
fun getSubscriptionDiscountedSubtitle(regularPriceDuration: SubscriptionPeriodInfo, regularPrice: String, count: Int, discountedPrice: String): String {
    // For 3 discounted months, periodLabel is the month label for 3 and singlePeriodLabel is the
    // month label for 1.
    val periodLabel = getPeriodLabel(regularPriceDuration.unit, count)
    val singlePeriodLabel = getPeriodLabel(regularPriceDuration.unit, 1)
    // singlePeriodLabel fills two slots: after the discounted price and after the regular price.
    // The argument list is then discountedPrice, month, 3, months, regularPrice, month.
    return stringResource(
        R.string.subscription_discounted_subtitle,
        discountedPrice,
        singlePeriodLabel,
        count,
        periodLabel,
        regularPrice,
        singlePeriodLabel
    )
}

/**
 * This when is an expression with type checks and no else branch, so the compiler requires every
 * subtype of SubscriptionOffer to be covered. Adding a subtype therefore fails compilation here
 * until it gets a branch.
 */
@Composable
fun getSubscriptionPriceText(subscription: SubscriptionOffer): String {
    return when (subscription) {
        is SubscriptionOffer.Regular -> getSubscriptionSubtitle(subscription.priceDuration, subscription.price)
        is SubscriptionOffer.WithTrial -> getSubscriptionTrialSubtitle(
            subscription.priceDuration,
            subscription.price,
            subscription.trialDuration,
        )
        is SubscriptionOffer.WithCheapTrial -> getSubscriptionCheapTrialSubtitle(
            subscription.regularPriceDuration,
            subscription.regularPrice,
            subscription.discountedPriceDuration,
            subscription.discountedPrice,
        )
        is SubscriptionOffer.WithDiscountedPeriod -> getSubscriptionDiscountedSubtitle(
            subscription.regularPriceDuration,
            subscription.regularPrice,
            subscription.discountedCycleCount,
            subscription.discountedPrice,
        )
    }
}
