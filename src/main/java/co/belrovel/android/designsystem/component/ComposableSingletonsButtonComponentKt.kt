/*
 * Holds two composable lambdas that build a showcase list of buttons. The first adds a 16 dp
 * vertical gap as a lazy list item. The second builds a full-size, white, 16 dp padded and
 * horizontally centred LazyColumn of ButtonComponent samples, using the first lambda as its
 * leading item. Each sample gets an empty click handler, the same label and null as its third
 * argument, and differs only in variant, size and loading flag. Both lambdas are var properties on
 * a singleton object, so reassigning lambda1 changes the gap shown on every later composition of
 * lambda2.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsButtonComponentKt {
    /**
     * This lambda takes LazyItemScope as its receiver so it can be passed straight to item(content
     * = ...). Its 16 dp spacer adds to the 16 dp spacedBy gap, which puts the first button 32 dp
     * below the padded top edge.
     */
    var lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Lists the button variants on a white background.
    var lambda2: @Composable () -> Unit = {
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(color = Color.White)
                    .padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every sample shares this one label, so only the styling arguments tell the buttons
            // apart.
            val text = "Edit text"
            item(content = lambda1)
            // The items have no keys, so the lazy list tells them apart only by their index.
            item {
                // Every call here passes an empty click handler and null as its third argument, so
                // tapping any sample does nothing.
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            // This sample and the two that follow it are the only ones in the Small size.
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Small)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Secondary, size = ButtonSize.Small)
            }
            // This is the only sample with isLoading set to true; every other call leaves it at
            // its default.
            item {
                ButtonComponent(
                    {},
                    text,
                    null,
                    variant = ButtonVariant.Tertiary,
                    size = ButtonSize.Small,
                    isLoading = true
                )
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Tertiary, size = ButtonSize.Large)
            }
            // From here to the end of the list, eleven identical Primary Large samples follow.
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
            // No spacer follows this last item, so only the 16 dp padding lies below it.
            item {
                ButtonComponent({}, text, null, variant = ButtonVariant.Primary, size = ButtonSize.Large)
            }
        }
    }
}
