package obrivan

internal abstract class PathIteratorImpl {

    private companion object {
        // Loads the native path library when the class is first used.
        init {
            // Throws UnsatisfiedLinkError if the library cannot be found.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
