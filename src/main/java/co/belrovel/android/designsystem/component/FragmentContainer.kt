/*
 * Hosts a fragment inside Compose by building the Android view in the AndroidView factory. If the
 * fragment manager already holds a fragment with a view under containerId, that view is detached
 * from its old parent and shown as is. Otherwise a new FragmentContainerView takes the id, and the
 * caller's commit lambda fills it inside one transaction. The update block is empty, so
 * recomposition never changes the view once it is made.
 */
package co.belrovel.android.designsystem.component

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@Composable
fun FragmentContainer(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    containerId: Int,
    commit: FragmentTransaction.(Int) -> Unit,
) {
    AndroidView(
        factory = { context ->
            val existingFragment = fragmentManager.findFragmentById(containerId)
            // Reuse the view of a fragment already hosted in this container, detached from its old parent
            existingFragment?.view?.also { view ->
                ViewCompat.setNestedScrollingEnabled(view, true)
                view.parent?.let { viewParent ->
                    if (viewParent is ViewGroup) {
                        // A view can have only one parent, and AndroidView would throw when
                        // attaching a view that is still inside another ViewGroup.
                        viewParent.removeView(view)
                    }
                }
            } ?: FragmentContainerView(context).apply {
                // The id is set before the transaction so that fragments the lambda adds under
                // containerId land in this view.
                id = containerId
                ViewCompat.setNestedScrollingEnabled(this, true)
                fragmentManager.beginTransaction().let { transaction ->
                    transaction.commit(containerId)
                    // commit() schedules the transaction rather than running it at once, so it
                    // runs after this view is returned and attached.
                    transaction.commit()
                }
            }
        },
        modifier = modifier,
        update = {
        }
    )
}
