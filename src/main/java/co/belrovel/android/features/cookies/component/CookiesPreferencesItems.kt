package co.belrovel.android.features.cookies.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import app.cookies.CookieType
import app.cookies.CookiesPreferencesItemUIModel
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun CookiesPreferencesItems(
	modifier: Modifier = Modifier,
	preferences: List<CookiesPreferencesItemUIModel>,
	onPreferenceCheck: (CookiesPreferencesItemUIModel) -> Unit = {},
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
	) {
		preferences.forEach {
			// The divider is drawn inside each item, and the column spacing still comes after it.
			// An empty list gives an empty column.
			CookiesPreferencesItem(
				item = it,
				hasDivider = it.hasDivider,
				onPreferenceCheck = onPreferenceCheck
			)
		}
	}
}

@Composable
private fun CookiesPreferencesItem(
	modifier: Modifier = Modifier,
	item: CookiesPreferencesItemUIModel,
	hasDivider: Boolean = false,
	onPreferenceCheck: (CookiesPreferencesItemUIModel) -> Unit = {},
) {
	Column(
		modifier = modifier
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
			verticalAlignment = Alignment.CenterVertically
		) {
			TextComponent(
				modifier = Modifier.weight(1.0f),
				text = stringResource(id = item.cookieType.title),
				textColor = AppTheme.extendedColors.textPrimary,
				textStyle = AppTheme.extendedTypography.titleStyle
			)
			// Only AllType reads toggleableState, on a tri-state box. Every other type reads
			// isChecked, so each flag is ignored for the other kind of row.
			if (item.cookieType == CookieType.AllType) {
				TriStateCheckbox(
					state = item.toggleableState,
					onClick = { onPreferenceCheck(item) },
					enabled = !item.cookieType.isMandatory,
					colors = getCheckboxColors()
				)
			} else {
				Checkbox(
					checked = item.isChecked,
					onCheckedChange = { onPreferenceCheck(item) },
					enabled = !item.cookieType.isMandatory,
					colors = getCheckboxColors()
				)
			}
		}
		item.cookieType.description?.let {
			TextComponent(
				modifier = Modifier.padding(top = AppTheme.spacings.small),
				text = stringResource(id = it),
				textColor = AppTheme.extendedColors.textSecondary,
				textStyle = AppTheme.extendedTypography.subtitleStyle
			)
		}
		if (hasDivider) {
			Divider(
				modifier = Modifier.padding(top = if (item.cookieType.description != null) AppTheme.spacings.medium else AppTheme.spacings.small),
				thickness = AppTheme.dimens.dividerThickness
			)
		}
	}
}

/**
 * Starts from the Material defaults, so any color not listed here keeps its default.
 */
@Composable
private fun getCheckboxColors(): CheckboxColors = CheckboxDefaults.colors().copy(
	checkedBoxColor = AppTheme.extendedColors.primaryColor,
	checkedCheckmarkColor = AppTheme.extendedColors.secondaryColor,
	uncheckedBorderColor = AppTheme.extendedColors.primaryColor,
	checkedBorderColor = AppTheme.extendedColors.primaryColor,
	disabledCheckedBoxColor = AppTheme.extendedColors.disabledColor,
	disabledBorderColor = AppTheme.extendedColors.disabledColor,
)

@Preview
@Composable
private fun CookiesPreferencesItemsPreview() {
	AppTheme {
		CookiesPreferencesItems(
			preferences = listOf(
				CookiesPreferencesItemUIModel(
					cookieType = CookieType.EssentialsType,
					isChecked = true,
					hasDivider = true,
					toggleableState = ToggleableState.On
				),
				CookiesPreferencesItemUIModel(
					cookieType = CookieType.StatisticsType,
					isChecked = false,
					hasDivider = true,
					toggleableState = ToggleableState.Off
				),
				CookiesPreferencesItemUIModel(
					cookieType = CookieType.AllType,
					isChecked = true,
					hasDivider = false,
					toggleableState = ToggleableState.Indeterminate
				)
			)
		)
	}
}

@Preview
@Composable
private fun CookiesPreferencesItemPreview() {
	AppTheme {
		CookiesPreferencesItem(
			item = CookiesPreferencesItemUIModel(
				cookieType = CookieType.EssentialsType,
				isChecked = true,
				hasDivider = true
			),
			hasDivider = true
		)
	}
}
