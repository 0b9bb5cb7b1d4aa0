/*
 * Shows a fixed list of tutorial pages. Each row view is inflated from TutorialItemBinding and
 * filled by TutorialViewHolder.bind() for its position.
 */
package app.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TutorialItemBinding
import com.evdarix.onereader.data.tutorial.Tutorials

class TutorialAdapter internal constructor(
    private var tutorials: ArrayList<Tutorials>
) : RecyclerView.Adapter<TutorialViewHolder>() {

    override fun getItemCount(): Int = tutorials.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) =
            holder.bind(tutorials[position])

    /**
     * attachToRoot is false because RecyclerView adds the row itself. Passing parent still gives
     * the inflated root the right layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder =
        TutorialViewHolder(
            TutorialItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
}
