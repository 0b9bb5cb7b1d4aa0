/*
 * ViewModel that keeps an injected NetworkHandler privately and declares nothing else.
 */
package co.belrovel.android.offline

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class OfflineScreenViewModel @Inject constructor(
    private val networkHandler: NetworkHandler
): ViewModel() {

}
