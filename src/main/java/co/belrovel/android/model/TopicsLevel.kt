/*
 * Selects first-level topics, second-level topics, or all topics either flattened or nested.
 */
package co.belrovel.android.model

enum class TopicsLevel {
    L1,
    L2,
    ALL_FLATTEN,
    ALL_NESTED;
}
