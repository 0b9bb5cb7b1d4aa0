package co.belrovel.android.designsystem.component

/** The height step of a component: small, default or large. */
sealed interface ComponentSize {
    data object SmallComponentSize : ComponentSize
    data object DefaultComponentSize : ComponentSize
    data object LargeComponentSize : ComponentSize
}
