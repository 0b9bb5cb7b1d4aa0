package com.evdarix.onereader.repository

/** Remembers whether the page ad was shown in this reading, so it shows once. */
interface PageAdRepository {
    var didPresentPageAd: Boolean
}
