package fr.dratetro.manager.purchaseManager

import android.content.Context
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKIssuePurchaseInfo

/**
 * The issues bought with money through LKPurchaseIssueManager, kept on the device: the ids of the
 * purchased issues in the app's shared preferences.
 */
object PurchaseStore {
    private const val PREFERENCES = "LKPurchasedIssues"
    private const val KEY_ISSUE_IDS = "issueIds"

    @JvmStatic
    fun savePurchase(purchaseInfo: LKIssuePurchaseInfo?) {
        val issue = purchaseInfo?.issue ?: return
        val preferences = AppConfigurator.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val ids = preferences.getStringSet(KEY_ISSUE_IDS, emptySet()).orEmpty() + issue.issueId.toString()
        preferences.edit().putStringSet(KEY_ISSUE_IDS, ids).apply()
    }
}
