package co.belrovel.android.features.settings.cancellation

/** The cancellation reasons the previews show, "Other" last as CancellationViewModel orders them. */
val CancellationReasonsWithOther: List<String> =
    listOf("Price", "Catalog", "UsageIssue", "UsageFrequency", "Competition", "Other")
