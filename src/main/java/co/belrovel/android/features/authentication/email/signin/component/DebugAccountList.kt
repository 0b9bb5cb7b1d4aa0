/*
 * Shows debug accounts as a vertical, scrollable list where each row displays only the account's
 * email and hands the whole account to a click callback. DebugAccountList creates one
 * DebugAccountItem per account and passes its callback through unchanged. Both previews wrap the
 * content in AppTheme because the item reads spacing and typography from it.
 */
package co.belrovel.android.features.authentication.email.signin.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import androidx.compose.ui.tooling.preview.Preview
import app.auth.signin.DebugAccount

/**
 * The caller's modifier is applied first, and clickable comes before padding, so the padding is
 * part of the tap area. onClick defaults to doing nothing.
 */
@Composable
internal fun DebugAccountItem(
    modifier: Modifier = Modifier,
    debugAccount: DebugAccount,
    onClick: (DebugAccount) -> Unit = {},
) {
    TextComponent(
        text = debugAccount.email,
        modifier =
            modifier
                .fillMaxWidth()
                .clickable { onClick(debugAccount) }
                .padding(AppTheme.spacings.medium),
        textAlign = TextAlign.Center,
        style = AppTheme.extendedTypography.body,
    )
}

@Composable
@Preview
fun DebugAccountItemPreview() {
    val account =
        DebugAccount(
            email = "hello@mail.example",
            password = "password",
        )
    AppTheme { DebugAccountItem(debugAccount = account, onClick = {}) }
}

@Composable
@Preview
fun DebugAccountListPreview() {
    // Seven accounts are enough to show several stacked rows. Each password is never rendered,
    // only each email.
    val accounts =
        listOf(
            DebugAccount(
                email = "helasdlo1@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "hellsdao1@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "helasdlo2@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "helasdlo3@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "helasdlo4@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "helasdlo5@mail.example",
                password = "password1",
            ),
            DebugAccount(
                email = "helasdlo6@mail.example",
                password = "password1",
            ),
        )

    AppTheme {
        DebugAccountList(
            accounts = accounts,
            onAccountClick = {},
        )
    }
}

/**
 * The modifier applies to the LazyColumn as a whole, not to individual rows. An empty list renders
 * an empty column.
 */
@Composable
fun DebugAccountList(
    modifier: Modifier = Modifier,
    accounts: List<DebugAccount>,
    onAccountClick: (DebugAccount) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        // No key is given, so rows are tracked by their position in the list.
        items(accounts) { account ->
            DebugAccountItem(
                debugAccount = account,
                onClick = onAccountClick,
            )
        }
    }
}
