/*
 * Holds a top-level constant, and JvmName lets Java callers reach it through OfferKt.
 */
@file:JvmName("OfferKt")

package co.belrovel.android.models

const val AUTO_TRIAL_OFFER_KEY = "AUTO_TRIAL"
