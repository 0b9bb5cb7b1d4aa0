/*
 * Shows the cards held by the activity-scoped LKPaymentViewModel as a selectable list, and sends
 * the user either to adding a card or to the order step. onCreateView sets up the views and texts,
 * takes the view model's selectableCards list, selects its first card and only then builds the
 * adapter over that same list. The selection is kept in two places: on the card objects
 * (isSelected) and in viewModel.selectedCard, which later steps read from the shared view model.
 */
package fr.dratetro.useCases.payment

import analytics.ScreenIds
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R
import fr.dratetro.utils.DeviceConfig
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.ResourceUtils
import navigation.FragmentNavigator
import tracking.Tracker

class LKPaymentSelectorCardFragment : Fragment(), View.OnClickListener {

    /**
     * These view references stay null until setupViews finds them in the inflated layout, so each
     * use goes through a safe call.
     */
    private var adapter: LKPaymentCardAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var addCardButton: LKButtonNew? = null
    private var validateButton: LKButtonNew? = null
    private var titleTextView: LKTextViewNew? = null
    private var subtitleTextView: LKTextViewNew? = null
    /**
     * This is the same list instance as viewModel.selectableCards, so the isSelected flags set
     * here are visible through the view model. It is assigned in onCreateView before selectCard
     * and setupData read it.
     */
    private lateinit var creditCardsList: List<LKSelectableCreditCard>

    /**
     * Any fragment of the same activity that asks for it through activityViewModels gets this
     * instance, along with its selected card.
     */
    private val viewModel: LKPaymentViewModel by activityViewModels()

    private fun subscribe() {
    }

    /**
     * The orientation is read once here, so the click mapping below matches the mode the adapter
     * was created with.
     */
    private fun setupData() {
        val isLandscape = !DeviceConfig.instance.isPortrait()
        adapter = LKPaymentCardAdapter(

            isLandscape, creditCardsList,
            object : LKOnCardItemClickListener {
                override fun onClick(position: Int, selectedCreditCard: LKSelectableCreditCard) {

                    // In landscape, the clicked position is shifted down by one before it is used
                    // as a list index, so position 3 selects card 2.
                    val cardIndex = if (isLandscape) position - 1 else position
                    //On selctionne la carte en question
                    selectCard(cardIndex)
                    //On avertit l'adaptateur que le setSeelcted peut déselectionner une autre carte
                    adapter?.notifyDataSetChanged()
                }
            }
        )

        // Inside run, a bare adapter means the RecyclerView's own property, so the fragment's
        // field must be reached through the qualified this.
        recyclerView?.run {
            adapter = this@LKPaymentSelectorCardFragment.adapter
        }
    }

    private fun localizeView() {
        titleTextView?.text = ResourceUtils.getString(R.string.payment_card_selector_title)
        subtitleTextView?.text = ResourceUtils.getString(R.string.payment_card_selector_subtitle)
        addCardButton?.text = ResourceUtils.getString(R.string.payment_card_selector_add_card)
        validateButton?.text = ResourceUtils.getString(R.string.payment_card_selector_validate_card)
    }

    private fun setupViews(view: View) {
        closeButton = view.findViewById(R.id.close_button)
        if (closeButton != null) {
            closeButton?.setOnClickListener { view ->
                run {
                    // This ends the whole host activity, not just this fragment.
                    activity?.finish()
                }
            }
        }

        titleTextView = view.findViewById(R.id.card_title_text_view)

        subtitleTextView = view.findViewById(R.id.card_subtitle_text_view)

        addCardButton = view.findViewById(R.id.add_card_button)
        addCardButton?.setOnClickListener(this)

        validateButton = view.findViewById(R.id.validate_button)
        validateButton?.setOnClickListener(this)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(activity)
        }

        //Décoration
        val decoration = DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL
        )
        // If the separator drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_separator)?.run {
            decoration.setDrawable(this)
        }

        recyclerView?.addItemDecoration(decoration)
    }

    private fun openAddCard() {
        // This cast requires the fragment to be attached to an LKPaymentActivity; any other host,
        // or none, makes it throw.
        val activity = activity as LKPaymentActivity
        val fragmentToAdd = LKPaymentAddCardFragment()
        FragmentNavigator.replaceFragment(
            activity, fragmentToAdd, R.id.payment_container_layout,
            true, intArrayOf(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
        )
    }

    private fun openOrder() {
        val activity = activity as LKPaymentActivity
        val fragmentToAdd = LKPaymentOrderFragment()
        // This uses the same container, flag and animations as openAddCard, so both moves look
        // alike.
        FragmentNavigator.replaceFragment(
            activity, fragmentToAdd, R.id.payment_container_layout,
            true, intArrayOf(
                R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribe()
    }

    override fun onClick(view: View?) {
        if (view?.id == validateButton?.id) {
            openOrder()
        } else if (view?.id == addCardButton?.id) {
            openAddCard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(
            R.layout.payment_selector_card_fragment,
            container,
            false
        )

        setupViews(rootView)
        localizeView()

        // This assumes the shared list already holds at least one card, because selectCard(0)
        // indexes it directly.
        creditCardsList = viewModel.selectableCards

        //On sélectionne la première carte
        selectCard(0)

        setupData()
        //Tracking
        Tracker.trackScreen(ScreenIds.current())

        return rootView
    }

    /**
     * Makes cardIndex the only selected card and publishes it as viewModel.selectedCard. cardIndex
     * must be within the list bounds. For example, with three cards and cardIndex 1, the flags
     * become false, true, false.
     */
    fun selectCard(cardIndex: Int) {
        //On navigue à travers les items et on sélectionne l'item cliqué
        for (i in creditCardsList.indices) {
            creditCardsList[i].isSelected = (i == cardIndex)
        }

        viewModel.selectedCard = creditCardsList[cardIndex]

    }

    /**
     * Notified when a card of the list is clicked.
     */
    interface LKOnCardItemClickListener {
        fun onClick(position: Int, selectedCreditCard: LKSelectableCreditCard)
    }
}
