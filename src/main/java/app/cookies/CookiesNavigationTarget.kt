/*
 * Lists the two cookie navigation destinations; Parcelize lets either be stored in a Bundle.
 */
package app.cookies

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CookiesNavigationTarget : Parcelable {
    @Parcelize
    data object Default : CookiesNavigationTarget

    @Parcelize
    data object Settings : CookiesNavigationTarget
}
