/*
 * A period length as a count of periodUnit units; neither field is optional.
 */
package co.belrovel.android.models

data class SubscriptionPeriod(
    val numberOfUnitsPeriods: Int,
    val periodUnit: SubscriptionPeriodUnit
)
