/*
 * Declares the Dimens composition local, which throws if read without a provider.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.staticCompositionLocalOf

val localDimens = staticCompositionLocalOf<Dimens> { error("no local dimens provided") }
