package callbacks

/** What ViewsLifecycleObserver forwards of its lifecycle: the owner's start and stop. */
interface LifecycleCallbacks {
    fun onStart()
    fun onStop()
}
