/*
 * Lets the user edit or delete the saved trade named by the navigation argument tradeId. The trade
 * is loaded through SavedTradesViewModel and fills the two price fields and the card dropdown.
 * Text watchers and the dropdown click listener keep buyPrice, sellPrice and selectedCard in step
 * with those fields. Saving checks those three values and, if all are present, builds a Trade with
 * recomputed tax, after-tax and profit figures and hands it to updateTrade. Deleting asks for
 * confirmation first, then calls deleteTrade and leaves the screen.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.edittrade

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateProfit
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import com.evvavan.futtaxcalculator.ui.base.PlayerCardTypeSelectAdapter
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.ui.savedtrades.SavedTradesViewModel
import com.evvavan.futtaxcalculator.ui.savedtrades.SavedTradesViewModelFactory
import com.evvavan.futtaxcalculator.utils.hideKeyboard
import kotlinx.android.synthetic.main.fragment_edit_trade.*
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Uses the Kodein container from the closest host to supply the view model factory, and coroutine
 * launching comes from ScopedFragment.
 */
class EditTradeFragment : ScopedFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: SavedTradesViewModelFactory by instance()
    internal lateinit var viewModel: SavedTradesViewModel
    internal val args: EditTradeFragmentArgs by navArgs()
    /**
     * Taken from the loaded trade and replaced whenever a card is picked, so a saved trade carries
     * the version of its chosen card; saveTradeToDatabase asserts it is non-null.
     */
    internal var futVersion: Int? = null
    /**
     * Lazy because requireContext only works once the fragment is attached. It starts with no
     * cards and is refilled each time the userCreatedCards LiveData emits.
     */
    internal val userCreatedCardAdapter: PlayerCardTypeSelectAdapter by lazy {
        PlayerCardTypeSelectAdapter(
            requireContext(),
            R.layout.dropdown_player_card_type_list_item,
            emptyList()
        )
    }

    /**
     * These three mirror the form. Null means the field is empty or no card is chosen, and
     * checkInputsThenSaveOrError uses that null to spot missing input.
     */
    private var buyPrice: Long? = null
    private var sellPrice: Long? = null
    private var selectedCard: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_trade, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SavedTradesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupViewModel()
        // Setup button clicks
        btnClear.setOnClickListener { onBtnClearClicked() }
        btnSave.setOnClickListener { onBtnSaveClicked(it) }
        btnDelete.setOnClickListener { onBtnDeleteClicked() }
    }

    private fun onBtnDeleteClicked() {
        // The dialog is only built while the fragment has a context.
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle("Delete trade")
                .setMessage("This action cannot be undone.")
                .setNegativeButton("Cancel") { _, _ -> }
                .setPositiveButton("Delete") { _, _ ->
                    // Show Snackbar
                    val snackBar = Snackbar.make(
                        constraintLayout,
                        "Trade deleted",
                        Snackbar.LENGTH_SHORT
                    )
                    snackBar.show()
                    // The delete request is issued before popping back, so it does not depend on
                    // this screen staying alive.
                    viewModel.deleteTrade(args.tradeId)
                    findNavController().popBackStack()
                }
                .show()
        }
    }

    private fun onBtnClearClicked() {
        // Clearing the text fires the price watchers, which null the prices and set an error. That
        // is why clearErrors runs afterwards, so the cleared form shows no errors.
        etBuyPrice.editText?.setText("")
        etSellPrice.editText?.setText("")
        etPlayerCardType.setText("")
        etPlayerCardType.clearListSelection()
        sellPrice = null
        buyPrice = null
        selectedCard = null
        clearErrors()
        etBuyPrice.editText?.requestFocus()
    }

    private fun onBtnSaveClicked(view: View) {
        hideKeyboard(lifecycleActivity, view)
        checkInputsThenSaveOrError()
    }

    private fun checkInputsThenSaveOrError() {
        // Only the first missing value is flagged and focused. For example, if both prices are
        // empty, only the buy price shows an error until it is filled.
        when {
            buyPrice == null -> {
                etBuyPrice.error = getString(R.string.error_message_invalid_price_entered)
                etBuyPrice.requestFocus()
            }
            sellPrice == null -> {
                etSellPrice.error = getString(R.string.error_message_invalid_price_entered)
                etSellPrice.requestFocus()
            }
            selectedCard == null -> {
                playerCardTypeLayout.error = getString(R.string.error_message_invalid_card_type_entered)
                etPlayerCardType.requestFocus()
            }
            else -> {
                clearErrors()
                saveTradeToDatabase()
            }
        }
    }

    private fun clearErrors() {
        etBuyPrice.error = null
        etBuyPrice.isErrorEnabled = false
        etSellPrice.error = null
        etSellPrice.isErrorEnabled = false
        playerCardTypeLayout.error = null
        playerCardTypeLayout.isErrorEnabled = false
    }

    /**
     * The validation in checkInputsThenSaveOrError ensures the price and card assertions hold.
     * futVersion is non-null only if the observed trade has arrived or a card was picked. The
     * profit is computed from the buy price and the after-tax sell price.
     */
    private fun saveTradeToDatabase() {
        val trade = Trade(
            args.tradeId,
            buyPrice!!,
            sellPrice!!,
            calculateTax(sellPrice!!),
            calculateAfterTax(sellPrice!!),
            calculateProfit(buyPrice!!, calculateAfterTax(sellPrice!!)),
            selectedCard!!,
            futVersion!!
        )
        viewModel.updateTrade(trade)
        Snackbar.make(btnSave, getString(R.string.snackbar_msg_trade_updated), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Starts observing the trade after asking the view model to load it. Then it waits for the
     * deferred card list and observes that too. Both observers use viewLifecycleOwner, so they
     * stop when the view is destroyed.
     */
    private fun setupViewModel() = launch{
        viewModel.getTradeById(args.tradeId)
        viewModel.trade.observe(viewLifecycleOwner, Observer {item ->
            item?.let {
                // Each non-null emission refills every field from the stored trade.
                setupEditTexts(item)
                futVersion = it.trade.tradeFutVersion
            }
        })

        val cards = viewModel.userCreatedCards.await()
        cards.observe(viewLifecycleOwner, Observer {cards ->
            userCreatedCardAdapter.updateCards(cards)
        })
    }

    private fun setupBuyPriceEditText(item: TradeWithUserCreatedCard) {
        etBuyPrice.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrEmpty()) {
                    etBuyPrice.error = null
                    etBuyPrice.isErrorEnabled = false
                    // Only non-empty text reaches the parse, so an empty field maps to null rather
                    // than to a number.
                    buyPrice = etBuyPrice.editText?.text.toString().toLong()
                } else {
                    buyPrice = null
                    etBuyPrice.error = getString(R.string.error_message_invalid_price_entered)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The watcher is registered before this setText, so writing the stored price also sets
        // buyPrice.
        etBuyPrice.editText?.setText(item.trade.tradeBuyPrice.toInt().toString())
    }

    private fun setupSellPriceEditText(item: TradeWithUserCreatedCard) {
        etSellPrice.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrEmpty()) {
                    etSellPrice.error = null
                    etSellPrice.isErrorEnabled = false
                    sellPrice = etSellPrice.editText?.text.toString().toLong()
                } else {
                    sellPrice = null
                    etSellPrice.error = getString(R.string.error_message_invalid_price_entered)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // As with the buy price, registering the watcher first means this setText also fills
        // sellPrice from the stored trade.
        etSellPrice.editText?.setText(item.trade.tradeSellPrice.toInt().toString())
    }

    internal fun setupEditTexts(item: TradeWithUserCreatedCard) {
        setupBuyPriceEditText(item)
        setupSellPriceEditText(item)
        etPlayerCardType.setAdapter(userCreatedCardAdapter)
        // Picking a card clears any card error. It also updates both the card id and futVersion,
        // so the trade's version follows the chosen card.
        etPlayerCardType.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            val card = userCreatedCardAdapter.getItem(position)
            selectedCard = card.userCreatedCard.userCreatedCardId
            futVersion = card.userCreatedCard.userCreatedCardFutVersion
            playerCardTypeLayout.error = null
            playerCardTypeLayout.isErrorEnabled = false
        }
        // Setting the text does not run the item click listener, so selectedCard is assigned
        // directly on the next line. If the trade has no linked card, both stay null and saving
        // will flag the card field.
        etPlayerCardType.setText(item.userCreatedCardWithFUTCard?.userCreatedCard?.userCreatedCardPlayerName)
        selectedCard = item.userCreatedCardWithFUTCard?.userCreatedCard?.userCreatedCardId
    }

    private fun setupToolbar() {
        val navController = findNavController()
        // No drawer or other openable layout is attached. The fallback listener returns false when
        // navigating up cannot be handled.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController because that call may title the toolbar from the
        // destination label.
        toolbar.title = getString(R.string.fragment_edit_trade_toolbar_title)
    }
}
