/*
 * Lists the payment card selector's cards, one row each, with an optional header row first. With a
 * header, positions are shifted by one: with 3 cards, `getItemCount` gives 4, and position 2 shows
 * `cards[1]`. Each row shows the type derived from the number, the masked last four digits and the
 * name. It then shows either the expiry date or the expired label, whichever `CreditCardExpiry`
 * selects. Taps on the row or its radio report the adapter position and the card to the listener.
 */
package fr.dratetro.useCases.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.ResourceUtils

/**
 * The card selector's list: one row a card, its radio checked for the selected one. In landscape a
 * header row of column titles comes first, so adapter positions are one ahead of the cards.
 */
class LKPaymentCardAdapter(
    private val withHeader: Boolean,
    private val cards: List<LKSelectableCreditCard>,
    private val listener: LKPaymentSelectorCardFragment.LKOnCardItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    private class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookups are nullable, so a layout lacking one of these ids only skips that field
         * when binding.
         */
        val radio: RadioButton? = view.findViewById(R.id.card_radio_button)
        val number: LKTextViewNew? = view.findViewById(R.id.card_number_text_view)
        val type: LKTextViewNew? = view.findViewById(R.id.card_type_text_view)
        val name: LKTextViewNew? = view.findViewById(R.id.card_name_text_view)
        val expire: LKTextViewNew? = view.findViewById(R.id.card_date_expire_text_view)
        val expired: LKTextViewNew? = view.findViewById(R.id.card_date_expired_text_view)
    }

    /**
     * Only position 0 is a header, and only when `withHeader` is true.
     */
    override fun getItemViewType(position: Int): Int = if (withHeader && position == 0) HEADER else CARD

    override fun getItemCount(): Int = cards.size + if (withHeader) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(inflater.inflate(R.layout.payment_card_selector_header_item, parent, false))
        } else {
            CardHolder(inflater.inflate(R.layout.payment_card_selector_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows have nothing to bind.
        if (holder !is CardHolder) return
        val card = cards[if (withHeader) position - 1 else position]
        holder.radio?.isChecked = card.isSelected
        holder.type?.text = LKCreditCardType.fromNumber(card.creditCardNumber).type
        // A number ending in 4321 shows as "***-4321"; a number shorter than four characters is
        // shown whole.
        holder.number?.text = String.format("***-%s", card.creditCardNumber.takeLast(4))
        holder.name?.text = card.creditCardName
        holder.expire?.text = "${ResourceUtils.getString(R.string.payment_card_selector_expire_on)} ${card.expirationMonth}/${card.expirationYear}"
        val expired = CreditCardExpiry.isExpired(card)
        // Both visibilities are set on every bind, since a recycled holder may carry the other
        // state.
        holder.expired?.visibility = if (expired) View.VISIBLE else View.GONE
        holder.expire?.visibility = if (expired) View.GONE else View.VISIBLE
        val click = View.OnClickListener {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after items move. `NO_POSITION` (e.g. during removal) is ignored. The listener
            // receives the position including the header offset.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onClick(adapterPosition, cards[if (withHeader) adapterPosition - 1 else adapterPosition])
            }
        }
        holder.itemView.setOnClickListener(click)
        holder.radio?.setOnClickListener(click)
    }

    private companion object {
        const val HEADER = 0
        const val CARD = 1
    }
}
