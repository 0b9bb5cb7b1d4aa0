/*
 * Shows a developer catalogue of design system components on one scrolling screen. The activity
 * only installs ComposeDesignSystemContent as its Compose content, and the preview renders the
 * same function. ComposeDesignSystemContent keeps the sample field values and dropdown selections
 * in remembered state. Each component callback writes into that state, and the next recomposition
 * shows the new value. The closing footer comes from MyComposeComponent.
 */
package fr.dratetro.useCases.developerTools

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.DropDownComponent
import co.belrovel.android.designsystem.component.DropDownMultipleComponent
import co.belrovel.android.designsystem.component.SeparatorLineComponent
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.component.SupportingTextComponent
import co.belrovel.android.designsystem.component.TagComponent
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.designsystem.component.ToggleComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.component.EmailFieldComponent
import co.belrovel.android.ui.component.PasswordFieldComponent
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordState
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import uimodel.DropDownItem

/**
 * Marked as a Hilt entry point and extending its Hilt base class so injection is available. The
 * activity holds no fields of its own.
 */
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
 * Typed with a LazyItemScope receiver so it fits the content slot of a LazyColumn item, like the
 * snackbar sample below.
 */
internal val tagItemSample: @Composable LazyItemScope.() -> Unit = {
    TagComponent(text = "Tag")
}

internal val snackbarItemSample: @Composable LazyItemScope.() -> Unit = {
    SnackBarComponent("My custom snackbar", "Close")
}

@Composable
fun ComposeDesignSystemContent() {
    // Each holder is wrapped in remember so its value survives recomposition. The text field
    // starts empty.
    val textFieldState = remember { mutableStateOf("") }
    val passwordState = remember { PasswordState() }
    val emailState = remember { EmailState() }

    // Remembered so the same three-entry list is reused. The single dropdown reads its last entry
    // and the multiple dropdown reads index 2, so the list must keep at least three items.
    val dropDownList = remember { listOf(
        DropDownItem("fr-FR", "France"),
        DropDownItem("it-IT", "Italie"),
        DropDownItem("ca-FR", "Canada (FR)")
    )
    }

    // Null means nothing has been clicked yet, and the single dropdown then shows the last id,
    // "ca-FR", as selected.
    val selectedDropDownItem = remember { mutableStateOf<String?>(null) }
    
    // Starts with "ca-FR", the id at index 2, so both dropdowns first show the same country.
    val selectedDropDownItems = remember { mutableStateOf(listOf(dropDownList[2].id)) }

    AppTheme {
        // Background comes before padding in the modifier chain, so the white fill also covers the
        // 16 dp padding. Items are spaced 32 dp apart and centered horizontally.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                // This field keeps its text in a plain String state that onValueChange overwrites.
                // The eye icon is decorative, with no content description, and is sized 16 dp with
                // 10 dp side padding.
                TextFieldComponent(
                    value = textFieldState.value,
                    onValueChange = { text -> textFieldState.value = text },
                    placeholder = "Nom",
                    trailingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.eye_open),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .size(16.dp),
                        )
                    }
                )
            }
            item {
                // onValueChange does nothing here, and the field is given the remembered
                // EmailState instance as its state.
                EmailFieldComponent(
                    state = emailState,
                    placeholder = "Email",
                    onValueChange = { }
                )
            }
            item {
                // Set up the same way as the email field, using the remembered PasswordState
                // instance.
                PasswordFieldComponent(
                    state = passwordState,
                    placeholder = "Password",
                    onValueChange = { }
                )
            }
            item {
                // Clicking an item stores its id, which replaces the last-id fallback from then
                // on.
                DropDownComponent(
                    title = "Pays principal",
                    description = "Sélectionnez votre pays",
                    items = dropDownList,
                    selectedItemId = selectedDropDownItem.value ?: dropDownList.map { it.id }.last(),
                    onItemClicked = { selectedDropDownItem.value = it }
                )
            }
            item {
                // The callback receives the whole selection list and replaces the stored list with
                // it.
                DropDownMultipleComponent(
                    title = "Pays additionnels",
                    description = "Sélectionnez vos pays additionnels",
                    items = dropDownList,
                    selectedItemsIds = selectedDropDownItems.value,
                    onItemsSelected = { list -> selectedDropDownItems.value = list }
                )
            }
            item{
                SeparatorLineComponent()
            }
            item{
                // The three buttons share text, icon and size, and only buttonType differs: plain,
                // primary, then plain again.
                ButtonComponent(
                    onClick = { },
                    text = "ButtonComponent",
                    icon = Icons.Default.Add,
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PlainButtonStyle
                )
            }
            item {
                ButtonComponent(
                    onClick = { },
                    text = "ButtonComponent",
                    icon = Icons.Default.Add,
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PrimaryButtonStyle
                )
            }
            item {
                ButtonComponent(
                    onClick = { },
                    text = "ButtonComponent",
                    icon = Icons.Default.Add,
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PlainButtonStyle
                )
            }
            item {
                // Ends the list with the two toggles from MyComposeComponent.
                MyComposeComponent.FooterComponent()
            }
        }
    }
}

/**
 * Renders the catalogue in the IDE preview with a background shown.
 */
@Preview(showBackground = true)
@Composable
private fun ComposeDesignSystemPreview() {
    ComposeDesignSystemContent()
}

object MyComposeComponent {
    @Composable
    fun FooterComponent() {
        // Wraps its height to the toggles and spaces them 32 dp apart.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both toggles get fixed toggleState values and no change callback here. An off toggle
            // is paired with isEnabledAlternative true, and an on toggle with it false.
            ToggleComponent(
                toggleText = "Activer automatiquement",
                toggleState = false,
                isEnabledAlternative = true
            )

            ToggleComponent(
                toggleText = "Activer automatiquement 2",
                toggleState = true,
                isEnabledAlternative = false
            )
        }
    }

}
