/*
 * Keeps one process-wide pool of reusable square ARGB_8888 bitmaps, backed by a Glide
 * LruBitmapPool whose byte limit comes from Glide's memory size calculator. Callers take bitmaps
 * with get and hand them back with put, and clearPool empties the pool.
 */
package app.bitmappool

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

class BitmapPool private constructor(context: Context, private val size: Int) {

	private val maxSize: Long = MemorySizeCalculator.Builder(context).build().bitmapPoolSize.toLong()

	/**
	 * The pool is only built on the first put, get or clearPool call.
	 */
	private val pool by lazy { LruBitmapPool(maxSize) }

	fun put(bitmap: Bitmap) {
		if (DEBUG) {
			StringBuilder().append("put(").append(bitmap.width).append(", ").append(bitmap.height).append("); BITMAP=").append(bitmap)
		}
		// A recycled bitmap is never pooled, and an IllegalStateException from the pool is
		// swallowed so put never throws it.
		if (!bitmap.isRecycled) {
			try {
				pool.put(bitmap)
			} catch (ignored: IllegalStateException) {
			}
		}
	}

	fun clearPool() {
		pool.clearMemory()
	}

	fun get(): Bitmap {
		val bitmap = try {
			pool.get(size, size, bitmapConfig)
		} catch (ignored: IllegalStateException) {
			// On an IllegalStateException the pool is trimmed to the background level and asked
			// once more; a second failure reaches the caller.
			pool.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
			pool.get(size, size, bitmapConfig)
		}
		StringBuilder().append("get(").append(size).append(", ").append(size).append("); BITMAP=").append(bitmap)
		return bitmap
	}

	companion object {
		private val TAG = BitmapPool::class.java.simpleName

		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var instance: BitmapPool? = null

		private val bitmapConfig = Bitmap.Config.ARGB_8888
		private val DEBUG = false

		/**
		 * Context and size only count on the first call; every later call returns that instance,
		 * whatever size it passes.
		 */
		fun getInstance(context: Context, size: Int): BitmapPool {
			return instance ?: synchronized(this) {
				instance ?: BitmapPool(context, size).also { instance = it }
			}
		}
	}
}
