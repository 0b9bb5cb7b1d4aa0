/*
 * Declares a contract over WorkSpec records whose members take string ids, names, times and
 * limits. They return WorkSpec lists, WorkSpec projections, Data lists, a nullable WorkInfo.State,
 * a Boolean or Int results.
 */
package androidx.work.impl.model

import android.annotation.SuppressLint
import androidx.work.Data
import androidx.work.WorkInfo

/**
 * Silences Android lint's unknown-nullness check for the members declared here.
 */
@SuppressLint("UnknownNullness")
interface v_2 {
    fun A(id: String, overrideGeneration: Int)

    fun a(id: String, stopReason: Int)

    fun b(workSpec: WorkSpec)

    fun c(id: String)

    fun d(startingAt: Long): List<WorkSpec>

    fun delete(id: String)

    fun e(workSpec: WorkSpec)

    fun f(): List<WorkSpec>

    fun g(name: String): List<String>

    fun h(id: String): WorkInfo.State?

    fun i(id: String): WorkSpec?

    fun j(id: String): Int

    fun k(id: String): List<Data>

    fun l(name: String): List<WorkSpec.IdAndState>

    fun m(maxLimit: Int): List<WorkSpec>

    fun n(): Int

    fun o(id: String, startTime: Long): Int

    fun p(name: String): List<WorkSpec.WorkInfoPojo>

    fun q(schedulerLimit: Int): List<WorkSpec>

    fun r(state: WorkInfo.State, id: String): Int

    fun s(id: String, output: Data)

    fun t(id: String, enqueueTime: Long)

    fun u(): List<WorkSpec>

    fun v(): Boolean

    fun w(): List<WorkSpec>

    fun x(id: String): Int

    fun y(id: String): Int

    fun z(): Int
}
