/*
 * Offers one heap-dump toggle on a singleton, and the flag it takes is ignored.
 */
package app.debug

object DumpHeapConfig {
    fun setDumpHeapEnabled(enableDumpHeap: Boolean){
        // No-op.
    }
}
