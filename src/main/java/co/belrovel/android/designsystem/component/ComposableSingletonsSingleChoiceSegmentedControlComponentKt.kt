/*
 * Holds two composable lambdas: the first has an empty body and draws nothing, while the second
 * stacks two SingleChoiceSegmentedControlComponent rows in a Column aligned to the top and start,
 * both over the same three option strings.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * @suppress
 */
object ComposableSingletonsSingleChoiceSegmentedControlComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
  }
  val `lambda-2`: @Composable () -> Unit = {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // selectedIndex 1 is the position of Option 2 in values, and onlyText keeps its default
      // here.
      SingleChoiceSegmentedControlComponent(
        values = listOf(
          "Option 1",
          "Option 2",
          "Option 3",
        ),
        onClick = { },
        selectedIndex = 1,
      )
      // Differs from the row above only in choosing index 0, Option 1, and passing onlyText false.
      SingleChoiceSegmentedControlComponent(
        values = listOf(
          "Option 1",
          "Option 2",
          "Option 3",
        ),
        onClick = { },
        selectedIndex = 0,
        onlyText = false,
      )
    }
  }
}
