/*
 * An empty Fragment with no view, created through a Java-callable static factory.
 */
package fr.dratetro.fragments

import androidx.fragment.app.Fragment

class CNDummyFrag: Fragment(){
    companion object {
        @JvmStatic
        fun newInstance(): CNDummyFrag{
            return CNDummyFrag()
        }
    }
}
