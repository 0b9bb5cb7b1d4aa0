package co.belrovel.android.designsystem.component

import androidx.compose.ui.tooling.preview.Preview

/** The design system's default preview: on a background. */
@Preview(showBackground = true)
annotation class PreviewDefault
