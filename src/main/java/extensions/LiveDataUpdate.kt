package extensions

import androidx.lifecycle.MutableLiveData

/** Sets the LiveData's value to [transform] of its current one; does nothing while it holds none. */
fun <T> MutableLiveData<T>.update(transform: (T) -> T) {
    value?.let { value = transform(it) }
}
