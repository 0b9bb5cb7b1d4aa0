package fr.dratetro.useCases.searchRoot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.belrovel.android.domain.deeplink.LKDeepLink
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.databinding.ActivitySearchV2Binding

/**
 * The search screen: hosts SearchRootFragment in activity_search_v2's search container, handing it
 * the deep link it was opened with (a search or category link), if any.
 */
@AndroidEntryPoint
class LKSearchActivity : SearchRootHiltActivity() {

    private lateinit var binding: ActivitySearchV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            val deepLink = intent.getSerializableExtra(EXTRA_DEEP_LINK) as? LKDeepLink
            supportFragmentManager.beginTransaction()
                .replace(binding.searchContainerLayout.id, SearchRootFragment.newInstance(deepLink))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_DEEP_LINK = "deep_link"

        fun start(context: Context?, deepLink: LKDeepLink?) {
            context ?: return
            context.startActivity(
                Intent(context, LKSearchActivity::class.java).putExtra(EXTRA_DEEP_LINK, deepLink)
            )
        }

        fun startWithDeepLink(context: Context, deepLink: LKDeepLink) = start(context, deepLink)
    }
}
