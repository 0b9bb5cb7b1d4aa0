package app.color

/**
 * A colour source that can answer differently for a checked and an unchecked state; its
 * implementations (one pair of providers, or one checkable colour resource) are told apart by type.
 */
interface CheckableColorProvider
