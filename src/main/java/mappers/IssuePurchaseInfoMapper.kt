package mappers

import app.mapper.toIssue
import co.belrovel.android.models.IssuePurchaseInfo
import fr.dratetro.model.LKIssuePurchaseInfo

/** The purchase manager's older purchase info back as the app's (written from its call). */
object IssuePurchaseInfoMapper {
    fun toIssuePurchaseInfo(info: LKIssuePurchaseInfo): IssuePurchaseInfo =
        IssuePurchaseInfo(issueIsPurchased = info.isPurchased, issue = info.issue?.toIssue())
}
