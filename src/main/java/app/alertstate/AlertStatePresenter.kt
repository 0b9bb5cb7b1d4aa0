/*
 * Turns the outcome of a favorite add or remove into a toast. A success yields a message only when
 * the item is now a favorite. An error picks one of four strings by whether the action meant to
 * add or remove, and whether the status code equals the connection-error code. No toast is shown
 * when the context is null or no message applies.
 */
package app.alertstate

import android.content.Context
import app.favorite.result.FavoriteResult
import co.belrovel.android.alert.ToastHelper
import co.belrovel.android.models.StatusCode
import fr.dratetro.R

class AlertStatePresenter {

    fun showStateMessage(state: FavoriteResult, context: Context?) {
        val message = when(state) {
            is FavoriteResult.Success -> {
                // A successful removal gets no message, so nothing is shown.
                if (state.isFav) {
                    context?.resources?.getString(R.string.favorite_added_message)
                } else {
                    null
                }
            }

            is FavoriteResult.Error -> {
                val statusCode = state.statusCode
                val isNetworklostCode = StatusCode.InternetConnectionErrror.value
                val isSuppsToBeFav = state.supposedToBeFav
                if(isSuppsToBeFav) {
                    // A null status code, or any code other than the connection error, selects the
                    // generic error string instead of the offline one.
                    if (statusCode != null && statusCode == isNetworklostCode) {
                        context?.resources?.getString(R.string.add_favorite_offline_message)
                    } else {
                        context?.resources?.getString(R.string.add_favorite_error_message)
                    }
                } else {
                    if (statusCode != null && statusCode == isNetworklostCode) {
                        context?.resources?.getString(R.string.remove_favorite_offline_message)
                    } else {
                        context?.resources?.getString(R.string.remove_favorite_error_message)
                    }
                }
            }
        }
        if (context != null && message != null) {
            ToastHelper.showToast(context, message)
        }
    }


}
