package fr.dratetro.useCases.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.databinding.ItemUserAccountBinding

/**
 * The list of the debug accounts of the e-mail sign-in (under the name its fragment gives it): one
 * row a saved e-mail; a tap hands its position to the listener.
 */
class FavoritesArticlesHandler(
    private val items: Array<String>,
    private val listener: LKSignInEmailFragment.LKOnUserAccountClickListener,
) : RecyclerView.Adapter<FavoritesArticlesHandler.ViewHolder>() {

    class ViewHolder(val binding: ItemUserAccountBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemUserAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = items[position]
        holder.binding.root.setOnClickListener { listener.onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
