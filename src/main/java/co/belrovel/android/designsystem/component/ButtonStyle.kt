package co.belrovel.android.designsystem.component

/** How a ButtonComponent is filled: the primary colour, its variant, plain (underlined text) or outlined. */
sealed interface ButtonStyle {
    data object PrimaryButtonStyle : ButtonStyle
    data object PrimaryVariantButtonStyle : ButtonStyle
    data object PlainButtonStyle : ButtonStyle
    data object OutlinedButtonStyle : ButtonStyle
}
