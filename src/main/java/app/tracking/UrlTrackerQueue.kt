/*
 * Keeps an ordered list of URL trackings, mirrored to a JSON file in the internal cache and read
 * back when the object is first used. Each track call appends an entry, saves the file and
 * schedules a send on the secondary pool. Each send run handles only the head entry. The sending
 * flag and the object's monitor make sure at most one request is in flight. After a run that
 * removes its entry, the next run is scheduled, so the queue drains one request at a time.
 */
package app.tracking

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import executor.SecondaryPool
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.StorageFileUtils
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import logging.Logger
import org.json.JSONArray
import org.json.JSONException

/**
 * Persistent queue of URL trackings, each sent as an HTTP GET request on a background executor.
 */
object UrlTrackerQueue {

    /**
     * This list is created as an ArrayList in load and is only changed while holding the object's
     * monitor.
     */
    private var pending: List<UrlTracking>? = null

    private var sending = false

    private val filePath: String
        private get() {
            val cachePath: String? = StorageFileUtils.getInternalCachePath()
            // An empty path means there is no cache directory, and load and save then skip the
            // file.
            return if (cachePath != null && cachePath.length > 0) (cachePath + "urlTracker_v2.json") else ""
        }


    init {
        load()
    }

    private fun load() {
        // Entries parsed before a JSON error stay in the list, so a damaged file is only partly
        // restored.
        this.pending = ArrayList()
        val filePath: String = this.filePath
        if (filePath.length > 0) {
            var tmpString: String? = StorageFileUtils.readFileText(filePath)
            if (tmpString != null && tmpString.length > 0) {
                try {
                    val array: JSONArray = JSONArray(tmpString)
                    if (array.length() > 0) {
                        val count: Int = array.length()
                        for (i in 0..<count) {
                            (this.pending as ArrayList<UrlTracking>).add(UrlTracking(array.getJSONObject(i)))
                        }
                    }
                } catch (exException: JSONException) {
                    Logger.logException(exException)
                }
            }
        }
    }

    private fun save() {
        val filePath: String = this.filePath
        var arrayList: List<UrlTracking>? = this.pending
        if (filePath.length > 0 && arrayList != null) {
            arrayList = this.pending
            // The whole list is rewritten on every save, not appended.
            val contentString: String = JSONArray(arrayList).toString()
            StorageFileUtils.writeTextFile(contentString, filePath)
        }
    }

    fun scheduleSend() {
        SecondaryPool.getInstance().execute { this.sendPending() }
    }

    private fun sendPending() {
        // Without a network the run just ends and does not reschedule itself. The queue then waits
        // for the next scheduleSend.
        if (!DeviceInfo.INSTANCE.isNetworkAvailable()) {
            return
        }

        // The head entry is taken and the sending flag is set in one locked step. If two pool
        // tasks overlap, the second one finds the flag set and returns.
        val aTracking: UrlTracking? = synchronized(this) {
            if (this.sending || this.pending?.size == 0) null
            else this.pending?.get(0)?.also { this.sending = true }
        }
        if (aTracking == null) {
            return
        }

        var urlConnection: HttpURLConnection? = null
        var keepForRetry = false
        try {
            urlConnection = FirebasePerfUrlConnection.instrument(URL(aTracking.url).openConnection()) as HttpURLConnection
            urlConnection.setRequestMethod("GET")
            // The connect timeout is 30000 ms, or 30 seconds.
            urlConnection.setConnectTimeout(30000)
            val headers = aTracking.headers
            if (headers != null) {
                for ((name, value) in headers) {
                    urlConnection.setRequestProperty(
                        name,
                        value
                    )
                }
            }
            // The tracking counts as sent once connect returns. The response is never read.
            urlConnection.connect()
            Logger.log("did track URL : " + aTracking.url)
        } catch (ex: UnknownHostException) {
            Logger.log("did fail tracking URL : " + aTracking.url)
            // The host could not be resolved: the tracking stays queued for another try
            keepForRetry = true
        } catch (ex: Exception) {
            // Any other failure drops the tracking, just as a success does.
            Logger.log("did fail tracking URL : " + aTracking.url)
            ex.printStackTrace()
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
        }

        synchronized(this) {
            // A kept tracking stays at the head, so the next run tries it first again.
            if (!keepForRetry) {
                (this.pending as ArrayList<UrlTracking>).remove(aTracking)
            }

            this.save()
            this.sending = false
        }

        // A kept tracking does not reschedule, so a failed host is not retried in a tight loop.
        if (!keepForRetry) {
            this.scheduleSend()
        }
    }

    /**
     * A null tracking is ignored. Otherwise the entry is saved before the send is scheduled, so it
     * survives a restart even if the send never runs.
     */
    fun track(urlToTrack: UrlTracking?) {
        if (urlToTrack == null) {
            return
        }

        synchronized(this) {
            (this.pending as ArrayList<UrlTracking>).add(urlToTrack)
            this.save()
        }

        this.scheduleSend()
    }
}
