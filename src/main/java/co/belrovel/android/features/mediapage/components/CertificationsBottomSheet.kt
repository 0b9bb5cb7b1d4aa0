/*
 * Shows certification names inside a modal bottom sheet. The public composable hosts the sheet,
 * and the private content composable renders CertificationList with descriptions on and clicks
 * off. The caller owns the SheetState and passes it in, and it learns of dismissal only through
 * onCloseClick.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CertificationsBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    certifications: List<String>,
    onCloseClick: () -> Unit
) {
    // systemBarsPadding keeps the sheet clear of the system bars, and any dismiss request from the
    // sheet goes straight to onCloseClick.
    ModalBottomSheet(
        onDismissRequest = onCloseClick,
        modifier = modifier.systemBarsPadding(),
        sheetState = sheetState,
        containerColor = AppTheme.extendedColors.background
    ) {
        // fillMaxHeight makes the content take the whole height the sheet gives it.
        CertificationsBottomSheetContent(
            modifier = Modifier.fillMaxHeight(),
            certifications = certifications
        )
    }
}

@Composable
private fun CertificationsBottomSheetContent(
    modifier: Modifier = Modifier,
    certifications: List<String>
) {
    // The Surface is transparent, so the visible colour comes from the background set on the list
    // below.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = Color.Transparent
    ) {
        // Reusing the incoming modifier carries fillMaxHeight onto the list as well. No click
        // handler is passed, so the default no-op applies, matching enableClick = false.
        CertificationList(
            modifier = modifier
                .background(AppTheme.extendedColors.background)
                .padding(vertical = AppTheme.spacings.small),
            certifications = certifications,
            enableDescription = true,
            enableClick = false
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun CertificationsBottomSheetPreview() {
    // The preview opens fully expanded with three sample names and a close action that does
    // nothing.
    AppTheme {
        CertificationsBottomSheet(
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            certifications = arrayListOf("Fiction", "Science", "History"),
            onCloseClick = {}
        )
    }
}
