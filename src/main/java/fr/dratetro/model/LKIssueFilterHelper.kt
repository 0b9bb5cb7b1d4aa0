/*
 * Holds a set of issue filters and a sort order, applies them to a mutable list of issues, and can
 * carry the whole state through an Android Parcel. Callers chain filter and sortBy to set up the
 * helper, call replaceIssues to load issues, then call applyFilters to prune the list in place
 * before reading sortedIssues or publications. Both getters sort that same list in place, so the
 * order they leave behind is also what later calls see. Each filter has an on/off flag kept apart
 * from its value. writeToParcel and createFromParcel must handle the flags, values, list and sort
 * in exactly the same order.
 */
package fr.dratetro.model

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray

import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState

import java.util.Collections

import comparators.PurchaseDateComparator
import comparators.ReleaseDateComparator

/**
 * Each constructor argument seeds one private field. The IsActivated arguments decide whether
 * applyFilters looks at the matching value at all.
 */
class LKIssueFilterHelper(
    publicationTypeIdIsActivated: Boolean = false,
    publicationIdIsActivated: Boolean = false,
    purchasedFilterIsActivated: Boolean = false,
    rentedFilterIsActivated: Boolean = false,
    downloadFilterIsActivated: Boolean = false,
    notDeletedFilterIsActivated: Boolean = false,
    smartAvailableFilterIsActivated: Boolean = false,
    filteredIssues: MutableList<LKIssue>? = ArrayList(),
    keyword: String? = null,
    publicationTypeId: LKPublicationType.LKPublicationTypeId? = null,
    publicationId: Int = 0,
    purchased: Boolean = false,
    rented: Boolean = false,
    unread: Boolean = false,
    downloaded: Boolean = false,
    smartAvailable: Boolean = false,
    notDeleted: Boolean = false,
    issueSort: LKIssueFilterSort? = null
) : Parcelable {

    /**
     * A flag only switches a filter on; the matching value field further down decides what it
     * keeps.
     */
    private var publicationTypeIdActive: Boolean = publicationTypeIdIsActivated
    private var publicationIdActive: Boolean = publicationIdIsActivated
    private var purchasedActive: Boolean = purchasedFilterIsActivated
    private var rentedActive: Boolean = rentedFilterIsActivated
    private var downloadedActive: Boolean = downloadFilterIsActivated
    private var notDeletedActive: Boolean = notDeletedFilterIsActivated
    private var smartAvailableActive: Boolean = smartAvailableFilterIsActivated

    /**
     * These properties expose the flags with plain read and write access, which newInstance uses
     * to copy them and which is the only way to switch a filter back off.
     */
    var isNotDeletedActive: Boolean
        get() = notDeletedActive
        set(notDeletedActive) {
            this.notDeletedActive = notDeletedActive
        }

    var isPublicationIdActive: Boolean
        get() = publicationIdActive
        set(publicationIdActive) {
            this.publicationIdActive = publicationIdActive
        }

    var isPublicationTypeIdActive: Boolean
        get() = publicationTypeIdActive
        set(publicationTypeIdActive) {
            this.publicationTypeIdActive = publicationTypeIdActive
        }

    var isPurchasedActive: Boolean
        get() = purchasedActive
        set(purchasedActive) {
            this.purchasedActive = purchasedActive
        }

    var isRentedActive: Boolean
        get() = rentedActive
        set(rentedActive) {
            this.rentedActive = rentedActive
        }

    var isSmartAvailableActive: Boolean
        get() = smartAvailableActive
        set(smartAvailableActive) {
            this.smartAvailableActive = smartAvailableActive
        }

    var isDownloadedActive: Boolean
        get() = downloadedActive
        set(downloadedActive) {
            this.downloadedActive = downloadedActive
        }
    /**
     * A null sort means no order was chosen: sortedIssues then keeps the current order, while
     * publications still sorts by release date.
     */
    private var sort: LKIssueFilterSort? = issueSort
    /**
     * The reference never changes, but the list's contents are replaced by replaceIssues, pruned
     * by applyFilters and reordered by both sorting getters. It is null only when null is passed
     * in explicitly or the parcel marked it absent.
     */
    private val filteredIssues: MutableList<LKIssue>? = filteredIssues
    private var keyword: String? = keyword
    private var publicationTypeId: LKPublicationType.LKPublicationTypeId? = publicationTypeId
    private var publicationId: Int = publicationId
    private var purchased: Boolean = purchased
    private var rented: Boolean = rented
    private var unread: Boolean = unread
    private var downloaded: Boolean = downloaded
    private var smartAvailable: Boolean = smartAvailable
    private var notDeleted: Boolean = notDeleted

    // Groups the sorted issues by publication, keeping the order of first appearance
    val publications: List<LKPublication>?
        get() {
            // A null list gives null here, not an empty list.
            if (filteredIssues == null) return null
            // Any sort other than PurchaseDate, including None and null, falls back to release
            // date here, unlike sortedIssues.
            if (sort == LKIssueFilterSort.PurchaseDate)
                Collections.sort(filteredIssues!!, PurchaseDateComparator())
            else
                Collections.sort(filteredIssues!!, ReleaseDateComparator())
            val publications = ArrayList<LKPublication>()
            // The SparseArray maps a publicationId to its group, so later issues find their group
            // without scanning the list. For example, sorted issues with publication ids 5, 3, 5
            // yield two publications, 5 then 3, and publication 5 receives the first and third
            // issues.
            val indexedPublications = SparseArray<LKPublication>()
            for (iss in filteredIssues!!) {
                var pub: LKPublication?
                if (indexedPublications.indexOfKey(iss.publicationId) >= 0) {
                    pub = indexedPublications.get(iss.publicationId)
                } else {
                    pub = LKPublication(iss)
                    indexedPublications.put(iss.publicationId, pub)
                    publications.add(pub)
                }
                // The safe calls mean an issue is not added anywhere if the publication's issues
                // list is null.
                pub?.issues?.add(iss)
            }
            return publications
        }

    /**
     * This is true when either the downloaded filter or the smart-available filter is switched on,
     * whatever its value.
     */
    val hasOfflineFilter: Boolean
        get() = downloadedActive || smartAvailableActive

    /**
     * The parcel layout is: seven flag ints; a presence marker, then the size and each issue; the
     * keyword; a marker plus the enum name for publicationTypeId; publicationId; six boolean ints;
     * and finally a marker plus the sort name. createFromParcel reads the fields in exactly this
     * sequence, so any change here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (publicationTypeIdActive) 1 else 0)
        out.writeInt(if (publicationIdActive) 1 else 0)
        out.writeInt(if (purchasedActive) 1 else 0)
        out.writeInt(if (rentedActive) 1 else 0)
        out.writeInt(if (downloadedActive) 1 else 0)
        out.writeInt(if (notDeletedActive) 1 else 0)
        out.writeInt(if (smartAvailableActive) 1 else 0)
        // The 0/1 marker lets the reader tell a null list apart from an empty one.
        if (filteredIssues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(filteredIssues!!.size)
            for (lk in filteredIssues!!) {
                out.writeParcelable(lk, flags)
            }
        }
        out.writeString(keyword)
        if (publicationTypeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Enums are stored by name so that valueOf can restore them. Renaming a constant makes
            // parcels written under the old name unreadable.
            out.writeString(publicationTypeId!!.name)
        }
        out.writeInt(publicationId)
        out.writeInt(if (purchased) 1 else 0)
        out.writeInt(if (rented) 1 else 0)
        out.writeInt(if (unread) 1 else 0)
        out.writeInt(if (downloaded) 1 else 0)
        out.writeInt(if (smartAvailable) 1 else 0)
        out.writeInt(if (notDeleted) 1 else 0)
        if (sort == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(sort!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This sets the flag to true, stores the value and returns this so calls can be chained. The
     * value must have the type the filter expects (the publication type enum, an Int or a
     * Boolean), or the cast throws ClassCastException. None changes nothing, and this method never
     * switches a filter off.
     */
    fun filter(filterType: LKIssueFilterType, value: Any): LKIssueFilterHelper {
        when (filterType) {
            LKIssueFilterType.PUBLICATION_TYPE_ID -> {
                publicationTypeIdActive = true
                publicationTypeId = value as LKPublicationType.LKPublicationTypeId
            }
            LKIssueFilterType.PUBLICATION_ID -> {
                publicationIdActive = true
                publicationId = value as Int
            }
            LKIssueFilterType.PURCHASED -> {
                purchasedActive = true
                purchased = value as Boolean
            }
            LKIssueFilterType.RENTED -> {
                rentedActive = true
                rented = value as Boolean
            }
            LKIssueFilterType.DOWNLOADED -> {
                downloadedActive = true
                downloaded = value as Boolean
            }
            LKIssueFilterType.NOT_DELETED -> {
                notDeletedActive = true
                notDeleted = value as Boolean
            }
            LKIssueFilterType.SMART_AVAILABLE -> {
                smartAvailableActive = true
                smartAvailable = value as Boolean
            }
            else -> {
            }
        }
        return this
    }

    fun sortBy(sort: LKIssueFilterSort): LKIssueFilterHelper {
        this.sort = sort
        return this
    }

    /**
     * This clears the helper's own list and then copies the given issues into it. A null argument
     * leaves the list empty, and the helper's list must not be null.
     */
    fun replaceIssues(issues: List<LKIssue>?): LKIssueFilterHelper {
        filteredIssues!!.clear()
        if (issues != null) {
            filteredIssues!!.addAll(issues)
        }
        return this
    }

    // Removes in place every issue that fails one of the active filters
    fun applyFilters(): LKIssueFilterHelper {
        // A null or empty list is left untouched. The checks run in order, and the first one that
        // fails removes the issue through the iterator, avoiding a
        // ConcurrentModificationException, then moves on to the next issue.
        if (filteredIssues != null && filteredIssues!!.isNotEmpty()) {
            val iterator = filteredIssues!!.iterator()
            while (iterator.hasNext()) {
                val iss = iterator.next()
                // The publication id and type filters need an exact match. For example, with
                // publicationId 12 active, an issue of publication 7 is removed.
                if (publicationIdActive && iss.publicationId != publicationId) {
                    iterator.remove()
                    continue
                }
                if (publicationTypeIdActive && iss.publicationTypeId != publicationTypeId) {
                    iterator.remove()
                    continue
                }
                // The boolean filters only restrict when their value is true. With purchased set
                // to false, purchased and unpurchased issues alike are kept.
                if (purchasedActive && purchased && !iss.isPurchased) {
                    iterator.remove()
                    continue
                }
                if (rentedActive && rented && !iss.isRented) {
                    iterator.remove()
                    continue
                }
                if (smartAvailableActive && smartAvailable && !iss.hasArticles) {
                    iterator.remove()
                    continue
                }
                // This asks the IssueDownloadManager singleton for each issue's download record
                // and expects one to exist. The issue is kept only if that record's state is the
                // Completed enum constant.
                if (downloadedActive && downloaded && IssueDownloadManager.getInstance().getIssueDownload(iss.issueId, iss.publicationId)!!.state !== LKIssueDownloadState.Completed) {
                    iterator.remove()
                    continue
                }
                // This is the last check, so no continue is needed after the removal.
                if (notDeletedActive && notDeleted && iss.isDeleted) {
                    iterator.remove()
                }
            }
        }
        return this
    }

    /**
     * The list is sorted only for PurchaseDate or ReleaseDate; None or null returns it in its
     * current order. The helper's internal list itself is returned, so a caller's changes to it
     * affect the helper.
     */
    val sortedIssues: List<LKIssue>?
        get() {
            if (filteredIssues == null) return null
            if (sort == LKIssueFilterSort.PurchaseDate) {
                Collections.sort(filteredIssues!!, PurchaseDateComparator())
            } else if (sort == LKIssueFilterSort.ReleaseDate) {
                Collections.sort(filteredIssues!!, ReleaseDateComparator())
            }
            return filteredIssues
        }

    /**
     * filter accepts None but leaves every field unchanged for it.
     */
    enum class LKIssueFilterType {
        PUBLICATION_TYPE_ID,
        PUBLICATION_ID,
        PURCHASED,
        RENTED,
        DOWNLOADED,
        NOT_DELETED,
        SMART_AVAILABLE,
        None,
    }

    enum class LKIssueFilterSort {
        None,
        ReleaseDate,
        PurchaseDate
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LKIssueFilterHelper> = object : Parcelable.Creator<LKIssueFilterHelper> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): LKIssueFilterHelper {
                val publicationTypeIdActive = parcel.readInt() != 0
                val publicationIdActive = parcel.readInt() != 0
                val purchasedActive = parcel.readInt() != 0
                val rentedActive = parcel.readInt() != 0
                val downloadedActive = parcel.readInt() != 0
                val notDeletedActive = parcel.readInt() != 0
                val smartAvailableActive = parcel.readInt() != 0
                val filteredIssues: MutableList<LKIssue>?
                if (parcel.readInt() == 0) {
                    filteredIssues = null
                } else {
                    // The count comes first, then each issue is read with this class's class
                    // loader.
                    val nbIssues = parcel.readInt()
                    // Entries are kept as read, including null ones
                    val issues = ArrayList<LKIssue?>(nbIssues)
                    for (i in 0 until nbIssues) {
                        issues.add(parcel.readParcelable<LKIssue>(LKIssueFilterHelper::class.java.classLoader))
                    }
                    // The cast only changes the static type; no check runs on the elements.
                    filteredIssues = issues as MutableList<LKIssue>
                }
                val keyword = parcel.readString()
                val publicationTypeId: LKPublicationType.LKPublicationTypeId?
                if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // constant.
                    publicationTypeId = LKPublicationType.LKPublicationTypeId.valueOf(parcel.readString()!!)
                } else {
                    publicationTypeId = null
                }
                val publicationId = parcel.readInt()
                val purchased = parcel.readInt() != 0
                val rented = parcel.readInt() != 0
                val unread = parcel.readInt() != 0
                val downloaded = parcel.readInt() != 0
                val smartAvailable = parcel.readInt() != 0
                val notDeleted = parcel.readInt() != 0
                val sort: LKIssueFilterSort?
                if (parcel.readInt() != 0) {
                    sort = LKIssueFilterSort.valueOf(parcel.readString()!!)
                } else {
                    sort = null
                }
                // The values are passed by position, in the constructor's parameter order, which
                // is also the order they were read.
                return LKIssueFilterHelper(publicationTypeIdActive, publicationIdActive, purchasedActive, rentedActive,
                        downloadedActive, notDeletedActive, smartAvailableActive, filteredIssues, keyword,
                        publicationTypeId, publicationId, purchased, rented, unread, downloaded, smartAvailable,
                        notDeleted, sort)
            }

            override fun newArray(size: Int): Array<LKIssueFilterHelper?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This copies the flags, filter values, keyword and sort, but not the issues. The new
         * helper gets its own empty list from the default argument, and it can set the private
         * fields directly because the companion belongs to the same class.
         */
        fun newInstance(issueFilterHelper: LKIssueFilterHelper): LKIssueFilterHelper {
            val newFilterHelper = LKIssueFilterHelper()

            newFilterHelper.isPublicationTypeIdActive = issueFilterHelper.isPublicationTypeIdActive
            newFilterHelper.isPublicationIdActive = issueFilterHelper.isPublicationIdActive
            newFilterHelper.isPurchasedActive = issueFilterHelper.isPurchasedActive
            newFilterHelper.isRentedActive = issueFilterHelper.isRentedActive
            newFilterHelper.isDownloadedActive = issueFilterHelper.isDownloadedActive
            newFilterHelper.isNotDeletedActive = issueFilterHelper.isNotDeletedActive
            newFilterHelper.isSmartAvailableActive = issueFilterHelper.isSmartAvailableActive
            newFilterHelper.keyword = issueFilterHelper.keyword
            newFilterHelper.publicationTypeId = issueFilterHelper.publicationTypeId
            newFilterHelper.publicationId = issueFilterHelper.publicationId
            newFilterHelper.purchased = issueFilterHelper.purchased
            newFilterHelper.rented = issueFilterHelper.rented
            newFilterHelper.unread = issueFilterHelper.unread
            newFilterHelper.downloaded = issueFilterHelper.downloaded
            newFilterHelper.smartAvailable = issueFilterHelper.smartAvailable
            newFilterHelper.notDeleted = issueFilterHelper.notDeleted
            newFilterHelper.sort = issueFilterHelper.sort

            return newFilterHelper
        }
    }
}
