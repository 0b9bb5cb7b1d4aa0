package fr.dratetro.useCases.developerTools

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.component.SnackbarComponent
import co.belrovel.android.designsystem.component.SupportingTextComponent
import co.belrovel.android.designsystem.component.TagComponent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ComposeDesignSystemActivity : Hilt_ComposeDesignSystemActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeDesignSystemContent()
        }
    }
}

// Sample contents shown in the design system catalogue
internal val optionalSupportingTextSample: @Composable () -> Unit = {
    SupportingTextComponent(text = "Facultatif")
}

/**
 * Typed as LazyItemScope extensions so they can be passed directly as lazy list item content.
 */
internal val tagItemSample: @Composable LazyItemScope.() -> Unit = {
    TagComponent(text = "Tag")
}

internal val snackbarItemSample: @Composable LazyItemScope.() -> Unit = {
    SnackbarComponent("My custom snackbar", "Close")
}
