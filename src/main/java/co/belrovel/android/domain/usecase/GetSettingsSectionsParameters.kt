package co.belrovel.android.domain.usecase

/**
 * A single flag wrapped so the parameter type stays distinct from a plain Boolean.
 */
@JvmInline
value class GetSettingsSectionsParameters(
    val isAboveAndroid30: Boolean
)
