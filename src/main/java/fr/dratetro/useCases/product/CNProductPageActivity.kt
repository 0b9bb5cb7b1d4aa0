package fr.dratetro.useCases.product

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.reader2.ReaderLauncher
import dialogs.Dialogs
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.databinding.FragmentProductRootBinding
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.model.LKIssue

/**
 * The older product page of one issue (written from its callers and its Hilt base): it hosts
 * CNProductPageFragment in its own graph, hands its extras (an issue, or a publication's id or name
 * and an issue id) to the activity-scoped CNProductPageViewModel and carries out what the page asks
 * of its host: open the reader, start a purchase, tell a signed-out reader to connect.
 */
class CNProductPageActivity : Hilt_CNProductPageActivity() {

    companion object {
        fun launch(activity: Activity, issue: LKIssue) = startWithIssue(activity, issue)

        fun startWithIssue(activity: Activity, issue: LKIssue) {
            activity.startActivity(Intent(activity, CNProductPageActivity::class.java).putExtra("issue_object", issue as android.os.Parcelable))
        }

        fun start(activity: Activity, issueId: Int, publicationId: Int, publicationName: String?) {
            activity.startActivity(
                Intent(activity, CNProductPageActivity::class.java)
                    .putExtra("issue_id", issueId)
                    .putExtra("publication_id", publicationId)
                    .putExtra("publication_name", publicationName)
            )
        }
    }

    private val viewModel: CNProductPageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentProductRootBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            intent.extras?.let { viewModel.onArgumentsReceived(it) }
            val navHost = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_root_container, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commitNow()
            navHost.navController.graph = navHost.navController.createGraph(startDestination = R.id.CNProductPageFragment) {
                fragment<CNProductPageFragment>(R.id.CNProductPageFragment)
            }
        }
        viewModel.onOpenReader.observe(this) { (issue, mode) -> ReaderLauncher.openIssue(this, issue, mode) }
        viewModel.onRequestPurchase.observe(this) { (info, method) ->
            LKPurchaseIssueManager.instance.startPurchase(info, method, this)
        }
        viewModel.onNotifyConnectUser.observe(this) { (message, method) ->
            viewModel.setPendingBuyMethod(method)
            Dialogs.show(this, null, message, getString(R.string.OK), null, null, null)
        }
    }

    /** After a sign-in elsewhere: the reader and the issue's purchase info are read again. */
    fun refreshAfterLogin() {
        viewModel.refreshUser()
        viewModel.refreshIssueBlock()
    }

    /** A partner's tab lives on the root screen, which this page has not: the root's tabs open. */
    fun selectTab(partnerId: Int, animated: Boolean) {
        RootActivity.open(this)
    }
}
