/*
 * Declares the callbacks a host implements to receive user actions from an issue or product view;
 * the issue view passed in may be null, and banner callbacks carry an index or a partner id.
 */
package fr.dratetro.views.issue.view

import android.view.View

interface CNIssueProductListener {
    fun onPrimaryIssueViewAction(issueView: View?)
    fun onSecondaryIssueViewAction(issueView: View?)
    fun onProductAction()
    fun onBannerSelected(bannerIndex: Int)
    fun onClickIssueCover()
    fun onClickSubscribeUnlimited()
    fun onClickPurchaseForFree()
    fun onClickShareIssue()
    fun onClickBannerAffiliation(partnerId: String?)
    fun onClickEdition()
}
