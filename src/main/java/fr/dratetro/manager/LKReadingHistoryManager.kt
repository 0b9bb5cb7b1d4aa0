/*
 * Keeps a singleton, in-memory list of read issues, saves it as JSON through the base manager's
 * cache methods, and notifies LKReadingHistoryManagerObserver after each change. recordReadIssue
 * and addReadingToFront first remove an equal entry, so an issue is listed once, then add it, save
 * and notify. The cache and network callbacks replace the list wholesale. getUnfinishedIssues
 * filters it to partly read issues, and getIssues converts those for IssuesProvider. Only
 * addReadingToFront also emits on readingsFlow, in a coroutine on the application scope.
 */
package fr.dratetro.manager

import co.belrovel.android.handlers.IssuesProvider
import co.belrovel.android.models.Issue
import converters.IssueConverter
import fr.dratetro.application.AppConfigurator
import fr.dratetro.application.LKApplication
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.businessLayer.LKServiceManager
import co.belrovel.android.domain.handlers.UserHandler
import fr.dratetro.manager.newsstandManager.LKReadingHistoryManagerObserver
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKReadingIssue
import dagger.hilt.android.EntryPointAccessors
import modules.LKUserServiceModule.UserHandlerFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONArray

class LKReadingHistoryManager : LKBaseManager(), IssuesProvider, CoroutineScope {

    private val scope: CoroutineScope
    private var issues: ArrayList<LKIssue>? = ArrayList()
    private var userHandler: UserHandler
    /**
     * With no replay or buffer, an emit made while nobody collects is dropped.
     */
    private val readingsFlow = MutableSharedFlow<Unit>()

    companion object {
        private var CURRENT_INSTANCE: LKReadingHistoryManager? = null

        @JvmStatic
        @get:Synchronized
        val instance: LKReadingHistoryManager
            get() {
                // The getter is synchronized, so concurrent first calls still create one instance.
                if (CURRENT_INSTANCE == null) {
                    CURRENT_INSTANCE = LKReadingHistoryManager()
                }
                return CURRENT_INSTANCE as LKReadingHistoryManager
            }
    }

    init {
        val app = LKApplication
        // coroutineContext delegates to this scope, so every launch here runs in the application
        // scope.
        scope = AppConfigurator.getInstance().applicationScope
        userHandler = EntryPointAccessors.fromApplication(
            app.getAppComponent(),
            UserHandlerFactory::class.java
        ).create()
    }

    private fun saveHistory() {
        // Sync runs before the empty check, so an empty list can still trigger it.
        if (shouldSync()) {
            sync()
        }

        // An empty list is never written here; persistHistory sends that case to resetHistory
        // instead.
        if (issues == null || issues!!.size == 0) {
            return
        }
        val array = JSONArray()
        for (issue in issues!!) {
            array.put(issue.jsonRepresentation)
        }
        saveToCache(array.toString())
    }

    override fun getService(): LKServiceManager.LKService {
        return LKServiceManager.LKService.LKServiceReadingsHistory
    }

    override fun onCacheLoaded(data: Any?) {
        // A null cache result leaves issues null, which the add methods handle by creating a new
        // list.
        issues = data as ArrayList<LKIssue>?
        LKReadingHistoryManagerObserver.notifyIssuesLoaded()
    }

    override fun onError(error: LKNetworkError?) {
        fetch()
    }

    override fun onSuccess(data: Any?) {
        if (data != null) {
            val list = data as ArrayList<LKIssue>
            // A null or empty response keeps the current list, but observers are notified either
            // way.
            if (list.size > 0) {
                issues = list
            }
        }
        LKReadingHistoryManagerObserver.notifyIssuesLoaded()
    }

    override fun onRetry() {
        fetch()
    }

    override fun onReset() {
    }

    fun recordReadIssue(issue: LKReadingIssue?) {
        if (issue == null) {
            return
        }

        if (issues == null) {
            issues = ArrayList<LKIssue>()
        }

        // Removal goes by equality, so reading an issue again moves it to the end instead of
        // duplicating it.
        val prevIndex = issues!!.indexOf(issue)
        if (prevIndex != -1) {
            issues!!.remove(issue)
        }
        // Marking every page read puts it at 100%, so it drops out of getUnfinishedIssues.
        issue.lastReadPage = issue.pagesCount
        issue.maxReadPage = issue.pagesCount
        issues!!.add(issue)
        saveJsonArray(LKIssue.createJSONArray(issues))
        saveHistory()
        LKReadingHistoryManagerObserver.notifyIssuesLoaded()
    }

    // Issues with a page count that are less than 80% read
    fun getUnfinishedIssues(): ArrayList<LKIssue> {
        val result = ArrayList<LKIssue>()
        if (issues != null && issues!!.size > 0) {
            for (issue in issues!!) {
                val readingIssue = issue as LKReadingIssue
                var pagesCount = readingIssue.pagesCount
                // Skipping zero page counts avoids dividing by zero below.
                if (pagesCount == 0) {
                    continue
                }
                // Integer division truncates: 15 of 20 pages gives 75 and is kept, 16 of 20 gives
                // 80 and is left out.
                var percentRead = readingIssue.maxReadPage * 100 / pagesCount
                // The size is checked before adding, so the result can hold up to 21 issues.
                if (percentRead < 80 && result.size <= 20) {
                    result.add(readingIssue)
                }
            }
        }
        return result
    }

    fun getUserHandler(): UserHandler {
        return userHandler
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun addReadingToFront(issue: LKReadingIssue?) {
        if (issue == null) {
            return
        }

        if (issues == null) {
            issues = ArrayList<LKIssue>()
        }

        val prevIndex = issues!!.indexOf(issue)
        if (prevIndex != -1) {
            issues!!.remove(issue)
        }
        // Index 0 makes this the newest entry, unlike recordReadIssue, which appends.
        issues!!.add(0, issue)
        saveJsonArray(LKIssue.createJSONArray(issues))
        saveHistory()
        LKReadingHistoryManagerObserver.notifyIssuesLoaded()

        // emit suspends, so it runs in a coroutine because this method is not suspending.
        launch {
            readingsFlow.emit(Unit)
        }
    }

    fun clearHistory() {
        // Clearing keeps the same list object; a null list stays null.
        if (issues != null) {
            issues!!.clear()
        }
        LKReadingHistoryManagerObserver.notifyIssuesLoaded()
        saveJsonArray(LKIssue.createJSONArray(issues))
        resetHistory()
    }

    fun persistHistory() {
        if (issues != null && issues!!.size > 0) {
            saveHistory()
        } else {
            resetHistory()
        }
    }

    fun setUserHandler(userHandler: UserHandler) {
        this.userHandler = userHandler
    }

    override fun getIssues(): List<Issue> {
        // The converted list keeps the order and filter of getUnfinishedIssues.
        return getUnfinishedIssues().map {
            if (it is LKReadingIssue) {
                IssueConverter.toDomain(it)
            } else {
                IssueConverter.fromIssue(it)
            }
        }
    }

    override fun observeReadings(): SharedFlow<Unit> {
        return readingsFlow
    }

    fun resetHistory() {
        this.reload()
    }
}
