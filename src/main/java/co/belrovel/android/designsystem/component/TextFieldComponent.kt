/*
 * Wraps the Material 3 outlined text field in a design-system composable whose colors and status
 * icon follow one of four states: disabled, valid, error or default. The state is resolved once
 * per composition into five local colors. These feed OutlinedTextFieldDefaults.colors unless the
 * caller passes its own TextFieldColors. The same isValid and isError flags then pick the icon in
 * the trailing slot and set the field's error flag and semantics. A private preview renders the
 * default, placeholder-with-helper, valid and error variants.
 */
package co.belrovel.android.designsystem.component

import accessibility.error
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme

/**
 * Only value is required; onValueChange defaults to a no-op, so a caller that omits it gets a
 * field whose value never changes on edits. maxLines defaults from the singleLine argument
 * actually passed: true gives 1, false gives Int.MAX_VALUE. A null isError behaves the same as
 * false throughout.
 */
@Composable
fun TextFieldComponent(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = AppTheme.extendedTypography.body,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isValid: Boolean = false,
    isError: Boolean? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors? = null,
) {
    // These vals are declared without values and assigned exactly once in whichever branch below
    // runs, so every branch must set all five before they are read.
    val unfocusedBorderColor: Color
    val focusedBorderColor: Color
    val textColor: Color
    val trailingIconColor: Color
    val supportingTextColor: Color
    // Branch order sets precedence: disabled beats valid, valid beats error, and error beats
    // default. For example, enabled=false with isError=true still yields the disabled colors, and
    // isValid=true with isError=true yields the valid colors.
    if (enabled.not()) {
        unfocusedBorderColor = AppTheme.extendedColors.borderDefault
        focusedBorderColor = AppTheme.extendedColors.borderDefault
        textColor = AppTheme.extendedColors.textDisabled
        trailingIconColor = AppTheme.extendedColors.iconDisabled
        supportingTextColor = AppTheme.extendedColors.textDisabled
    } else if (isValid) {
        // Focused and unfocused borders share borderValid, so focus does not change the outline in
        // this state.
        unfocusedBorderColor = AppTheme.extendedColors.borderValid
        focusedBorderColor = AppTheme.extendedColors.borderValid
        textColor = AppTheme.extendedColors.textPrimary
        trailingIconColor = AppTheme.extendedColors.iconValid
        supportingTextColor = AppTheme.extendedColors.textValid
    } else if (isError == true) {
        // Both borders use borderError, so focusing the field does not change the outline while it
        // is in error.
        unfocusedBorderColor = AppTheme.extendedColors.borderError
        focusedBorderColor = AppTheme.extendedColors.borderError
        textColor = AppTheme.extendedColors.textPrimary
        trailingIconColor = AppTheme.extendedColors.iconError
        supportingTextColor = AppTheme.extendedColors.textError
    } else {
        unfocusedBorderColor = AppTheme.extendedColors.borderDefault
        // Only the default state distinguishes focus, switching the outline from borderDefault to
        // borderFocused.
        focusedBorderColor = AppTheme.extendedColors.borderFocused
        textColor = AppTheme.extendedColors.textPrimary
        trailingIconColor = AppTheme.extendedColors.iconDefault
        supportingTextColor = AppTheme.extendedColors.textSecondary
    }

    // Null isError becomes false for the Material field's own error state.
    val errorOverride = isError ?: false
    // The error slots reuse the resolved colors, and errorBorderColor takes focusedBorderColor.
    // With isValid and isError both true, the field enters Material's error state but draws
    // borderValid. The disabled slots take the same values, which in the disabled branch are the
    // disabled colors.
    val defaultColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = textColor,
        unfocusedTextColor = textColor,
        errorTextColor = textColor,
        disabledTextColor = textColor,
        focusedContainerColor = AppTheme.extendedColors.background,
        unfocusedContainerColor = AppTheme.extendedColors.background,
        cursorColor = AppTheme.extendedColors.textPrimary,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        errorBorderColor = focusedBorderColor,
        disabledBorderColor = unfocusedBorderColor,
        focusedTrailingIconColor = trailingIconColor,
        unfocusedTrailingIconColor = trailingIconColor,
        disabledTrailingIconColor = trailingIconColor,
        focusedSupportingTextColor = supportingTextColor,
        unfocusedSupportingTextColor = supportingTextColor,
        disabledSupportingTextColor = supportingTextColor,
        errorSupportingTextColor = supportingTextColor,
    )
    // Caller-provided colors take precedence over the state-based defaults
    val finalColorContainer = colors ?: defaultColors

    Column {
        // Label and placeholder are always passed as non-null lambdas that emit nothing when their
        // string is null. fillMaxWidth is appended after the caller's modifier.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .semantics {
                    // Sets the imported error semantics property from isError, reading null as
                    // false, so it matches errorOverride.
                    error = isError ?: false
                },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = {
                label?.let { it ->
                    TextComponent(
                        text = it,
                        color = AppTheme.extendedColors.textSecondary,
                        style = AppTheme.extendedTypography.label,
                    )
                }
            },
            placeholder = {
                placeholder?.let {
                    // The placeholder uses the body style, the same as the default textStyle, in
                    // the secondary text color.
                    TextComponent(
                        text = it,
                        color = AppTheme.extendedColors.textSecondary,
                        style = AppTheme.extendedTypography.body,
                    )
                }
            },
            leadingIcon = leadingIcon,
            trailingIcon = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon choice mirrors the color precedence without the disabled check.
                    // Valid wins over error, and a disabled field still shows the icon for its
                    // flags, tinted with iconDisabled.
                    if (isValid) {
                        // This icon has no content description, so it adds nothing for
                        // accessibility services.
                        Icon(
                            painter = AppTheme.icons.validIcon(),
                            contentDescription = null,
                            modifier = Modifier,
                        )
                    } else if (isError == true) {
                        Icon(
                            painter = AppTheme.icons.errorIcon(),
                            contentDescription = null,
                            modifier = Modifier,
                        )
                    }
                    // The caller's trailing icon, if any, follows the status icon in the same row,
                    // so both can appear together.
                    trailingIcon?.let {
                        it()
                    }
                }
            },
            prefix = prefix,
            suffix = suffix,
            supportingText = supportingText,
            isError = errorOverride,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            interactionSource = interactionSource,
            shape = shape,
            colors = finalColorContainer,
        )
    }
}

@Composable
@Preview
private fun TextFieldComponentPreview() {
    // Supplies the theme the previews render under.
    AppWidgetGlanceTheme {
        Column {
            // Default state: enabled with no flags, so the border switches between borderDefault
            // and borderFocused.
            TextFieldComponent(
                modifier = Modifier,
                value = "Field",
            )

            // An empty value shows the placeholder. The helper TextComponent sets its own color,
            // so it does not take supportingTextColor from the field colors.
            TextFieldComponent(
                modifier = Modifier,
                value = "",
                placeholder = "A Material placeholder",
                supportingText = {
                    TextComponent(
                        text = "Helper text displayed here",
                        color = AppTheme.extendedColors.textSecondary,
                        style = AppTheme.extendedTypography.body,
                    )
                },
            )
            // Valid state: borderValid outline and the valid icon in the trailing slot.
            TextFieldComponent(
                modifier = Modifier,
                value = "Valid field",
                isValid = true,
            )
            // Error state: isError=true puts the Material field into error and draws borderError
            // with the error icon.
            TextFieldComponent(
                modifier = Modifier,
                value = "Error field",
                isError = true,
            )
        }
    }
}
