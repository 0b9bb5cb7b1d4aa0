package com.evdarix.onereader.data.product

/** One page of an issue: its number (1-based), width / height ratio and size (PDF points, then the rendered bitmap's once loaded). */
data class Page(
    val number: Int,
    val ratio: Float,
    var width: Float,
    var height: Float,
)
