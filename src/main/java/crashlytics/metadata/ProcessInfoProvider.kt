package crashlytics.metadata

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

/**
 * Builds [ProcessDetails] for the app's processes.
 */
internal object ProcessInfoProvider {
    /** Returns [ProcessDetails] of the given process info, not marked as the default process. */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessDetails {
        // Never marks the process as default; call buildProcessInfo to set that flag.
        return buildProcessInfo(processName, pid, importance, false)
    }

    /** Returns [ProcessDetails] of the given process info. */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isProcessDefault: Boolean = false
    ): ProcessDetails {
        return ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isProcessDefault)
            .build()
    }

    /** Returns the list of [ProcessDetails] of processes that run with the same uid. */
    fun getProcessesWithSameUid(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result rather than an
        // exception.
        val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()
        return runningProcesses.filterNotNull()
            .filter { it.uid == uid }
            .map {
                // A process counts as default when its name equals the app's configured process
                // name.
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == processName)
                    .build()
            }
    }

    /** Returns the current process, or details built from its name and pid alone if it isn't listed. */
    fun getCurrentProcess(context: Context): ProcessDetails {
        val pid = Process.myPid()
        // Falls back when this pid is not listed, e.g. on an empty list; importance and the
        // default flag are then 0 and false.
        return getProcessesWithSameUid(context).firstOrNull { it.pid == pid }
            ?: buildProcessInfo(getCurrentProcessName(), pid)
    }

    /**
     * Below API 28 the name is not read here, so an empty string is returned.
     */
    private fun getCurrentProcessName(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName() may return null; that becomes an empty string.
            Application.getProcessName() ?: ""
        } else {
            ""
        }
    }
}
