package issueheader

import android.view.View
import android.view.ViewGroup
import co.belrovel.android.models.PublisherAffiliation
import com.airbnb.epoxy.EpoxyModel
import fr.dratetro.R
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKIssuePurchaseInfo
import fr.dratetro.views.LKIssueCellNew
import fr.dratetro.views.issue.view.CNIssueProductListener

/**
 * The header of an issue list: the issue's cell at the top, whose cover tap goes to the product
 * listener. Its purchase info and banner affiliation go with it for the listener's actions.
 */
class IssueHeaderModel : EpoxyModel<LKIssueCellNew>() {
    private var issue: LKIssue? = null
    private var purchaseInfo: LKIssuePurchaseInfo? = null
    private var bannerAffiliation: PublisherAffiliation? = null
    private var hasBottomSeparator = false
    private var listener: CNIssueProductListener? = null

    fun issue(issue: LKIssue?) = apply { onMutation(); this.issue = issue }

    fun purchaseInfo(purchaseInfo: LKIssuePurchaseInfo?) = apply { onMutation(); this.purchaseInfo = purchaseInfo }

    fun bannerAffiliation(bannerAffiliation: PublisherAffiliation?) = apply { onMutation(); this.bannerAffiliation = bannerAffiliation }

    fun hasBottomSeparator(hasBottomSeparator: Boolean) = apply { onMutation(); this.hasBottomSeparator = hasBottomSeparator }

    fun listener(listener: CNIssueProductListener?) = apply { onMutation(); this.listener = listener }

    /** The header's view type; the view itself is built in code. */
    override fun getDefaultLayout(): Int = R.layout.issue_cell_new

    override fun buildView(parent: ViewGroup): View = LKIssueCellNew(parent.context)

    override fun bind(view: LKIssueCellNew) {
        super.bind(view)
        issue?.let { view.setIssue(it) }
        // The cell draws its cover and title once its layout helper is set.
        view.setLayoutHelper(LKIssueCellLayoutHelper().apply { showCover = true; showPrice = true })
        view.setOnClickListener { listener?.onClickIssueCover() }
    }

    override fun unbind(view: LKIssueCellNew) {
        view.setOnClickListener(null)
        super.unbind(view)
    }
}
