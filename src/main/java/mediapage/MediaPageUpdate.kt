/*
 * Update messages; the only variant carries one publication id.
 */
package mediapage

sealed interface MediaPageUpdate {

    data class UpdateMultiEditions(
        val publicationId: Int,
    ) : MediaPageUpdate
}
