/*
 * Builders that turn ParameterEntry pairs into a map-backed MutableActionParameters. Keys match by
 * name, so a later entry replaces an earlier one with the same name.
 */
package action

/**
 * The result is still mutable; it is only typed as ActionParameters.
 */
fun actionParametersOf(vararg pairs: ActionParameters.ParameterEntry<*>): ActionParameters {
    return mutableActionParametersOf(*pairs)
}

fun mutableActionParametersOf(vararg pairs: ActionParameters.ParameterEntry<*>): MutableActionParameters {
    return MutableActionParameters(
        mutableMapOf(
            *pairs.map { it.key to it.value }.toTypedArray()
        )
    )
}

/**
 * Copies the map, so later changes leave the source untouched.
 */
fun ActionParameters.toMutableActionParameters(): MutableActionParameters =
    MutableActionParameters(asMap().toMutableMap())
