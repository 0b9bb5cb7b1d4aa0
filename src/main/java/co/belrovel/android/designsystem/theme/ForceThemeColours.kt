/*
 * Lists the three choices, DARK, LIGHT and NONE, for forcing theme colours.
 */
package co.belrovel.android.designsystem.theme

enum class ForceThemeColours {
  DARK,
  LIGHT,
  NONE
}
