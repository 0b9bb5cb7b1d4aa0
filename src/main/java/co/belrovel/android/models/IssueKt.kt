/*
 * Gets an issue's publication name, preferring the multi-edition publication's name.
 */
@file:JvmName("IssueKt")

package co.belrovel.android.models

fun Issue.getMainPublicationName(): String? =
    if (this.publication?.multiEditionPublication != null) this.publication?.multiEditionPublication?.name else this.publication?.title
