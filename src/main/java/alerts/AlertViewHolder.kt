package alerts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseDisplayModel

abstract class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  open fun onRecycle(){

  }

  open fun bind2(model: BaseDisplayModel) {
    render(model)
    update(model)
    // Calls update again with the same model whenever the model reports an alert change.
    model.alertModelUpdated = {
      update(model)
    }
  }

  open fun onAttach() {

 }

  /** Called when the holder's view leaves the window; nothing to do by default. */
  open fun onDetach() {

 }

 open fun onUnbind(){

 }

  abstract fun render(data: BaseDisplayModel)
  abstract fun update(data: BaseDisplayModel)

}
