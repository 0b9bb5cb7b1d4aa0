/*
 * A function object that returns the fragment it was built with.
 */
package fr.dratetro.fragments.reader.smart

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
