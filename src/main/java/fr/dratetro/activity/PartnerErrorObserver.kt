/*
 * Suspends while collecting the view model's partner error flow into its dialog collector.
 */
package fr.dratetro.activity

private suspend fun LKRootActivity.observePartnerError() {
    LKRootActivity.viewModelOf(this).partnerErrorFlow().collect(PartnerErrorCollector(this))
}
