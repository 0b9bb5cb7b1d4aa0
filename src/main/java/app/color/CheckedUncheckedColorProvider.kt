/*
 * Holds one color provider for the checked state and one for the unchecked state, and picks
 * between them each time a color is requested. Instances come only from the companion's create,
 * and the init block rejects resource-backed providers at that point. getColor chooses a provider
 * from the checked flag, then resolves it by an explicit day/night selection or by a context
 * lookup. Equality, hashing and toString cover the source label and both providers.
 */
package app.color

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.color.api.ColorProvider
import app.color.api.ResourceColorProvider
import app.color2.DayNightColorProvider

internal class CheckedUncheckedColorProvider private constructor(
    private val source: String,
    private val checked: ColorProvider,
    private val unchecked: ColorProvider,
) : CheckableColorProvider {

    init {
        // Throws IllegalArgumentException if either provider is a ResourceColorProvider; the
        // source label names the caller in the message.
        require(checked !is ResourceColorProvider && unchecked !is ResourceColorProvider) {
            "Cannot provide resource-backed ColorProviders to $source"
        }
    }

    fun getColor(context: Context, isNightMode: Boolean, isChecked: Boolean): Color {
        // Local extension that captures isNightMode and context. A DayNightColorProvider is
        // resolved only by the isNightMode flag, and any other provider only by the context, so
        // isNightMode does not affect it.
        fun ColorProvider.resolveColor(): Color {
            return if (this is DayNightColorProvider) {
                select(isNightMode)
            } else {
                colorFor(context)
            }
        }

        val provider = if (isChecked) checked else unchecked
        return provider.resolveColor()
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is CheckedUncheckedColorProvider -> return false
            source != other.source -> return false
            checked != other.checked -> return false
            unchecked != other.unchecked -> return false
        }
        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + unchecked.hashCode()
        return result
    }

    override fun toString(): String =
        "CheckedUncheckedColorProvider(" +
                "source=$source, " +
                "checked=$checked, " +
                "unchecked=$unchecked" +
                ")"

    companion object {

        /**
         * Returns the interface type, and is the only way to build an instance because the
         * constructor is private.
         */
        fun create(
            source: String,
            checked: ColorProvider,
            unchecked: ColorProvider,
        ): CheckableColorProvider {
            return CheckedUncheckedColorProvider(
                source = source,
                checked = checked,
                unchecked = unchecked,
            )
        }

    }

}
