package fr.dratetro.useCases.welcome

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.ActivityBrirorelWelcomeBinding
import fr.dratetro.extensions.addFragment
import fr.dratetro.useCases.welcome.ui.main.BrirorelWelcomeFragment

/**
 * The Brirorel welcome of a reader moving to the app (written from its Hilt base and its binding: the sources hold
 * no activity class): it hosts BrirorelWelcomeFragment, which shares this activity's BrirorelWelcomeViewModel and
 * LKSignInViewModel.
 */
@AndroidEntryPoint
class BrirorelWelcomeActivity : Hilt_BrirorelWelcomeActivity() {
    private val binding: ActivityBrirorelWelcomeBinding by viewBinding(CreateMethod.INFLATE)

    override fun hasToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // On recreation the system restores the fragment; adding it again would stack a second one.
        if (savedInstanceState == null) {
            addFragment(BrirorelWelcomeFragment.newInstance(), R.id.container)
        }
    }
}
