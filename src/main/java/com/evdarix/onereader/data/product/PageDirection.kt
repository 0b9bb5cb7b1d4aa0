package com.evdarix.onereader.data.product

/** Reading direction of an issue: which way the next page lies. */
enum class PageDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }
