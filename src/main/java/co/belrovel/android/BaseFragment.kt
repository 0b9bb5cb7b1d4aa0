/*
 * Base fragment that sends its class name to CrashlyticsLogger on each resume while visible, and
 * offers an empty setupActionBar hook for subclasses.
 */
package co.belrovel.android

import androidx.fragment.app.Fragment
import app.crashlytics.CrashlyticsLogger
import app.crashlytics.trackFragment

open class BaseFragment : Fragment {
    constructor(layoutRes: Int) : super(layoutRes)

    constructor() : super()

    open fun setupActionBar() {
    }

    override fun onResume() {
        super.onResume()

        if (isVisible) {
            CrashlyticsLogger.trackFragment(javaClass.name)
        }
    }
}
