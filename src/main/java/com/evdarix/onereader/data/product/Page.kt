package com.evdarix.onereader.data.product

/** One page of an issue: its number (1-based), width / height ratio and size in PDF points. */
data class Page(
    val number: Int,
    val ratio: Float,
    val width: Float,
    val height: Float,
)
