/*
 * Lets the user record a trade by entering buy and sell prices and picking one of their own cards
 * from a dropdown, then saves a Trade with tax, after-tax value and profit worked out from those
 * prices. Navigation args can prefill the prices, text watchers keep the nullable price fields in
 * step with the inputs, and a dropdown click stores the card id and its FUT version. Save
 * validates those fields before building the trade and passing it to the view model. Billing
 * observers decide what the Save button does: entitled users save directly, while others are
 * checked against a stored-trade count first. The card list is observed, and an empty list leads
 * to a one-time prompt to go and create a card.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.createtrade

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateProfit
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import com.evvavan.futtaxcalculator.ui.BillingViewModel
import com.evvavan.futtaxcalculator.ui.BillingViewModelFactory
import com.evvavan.futtaxcalculator.ui.base.PlayerCardTypeSelectAdapter
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.utils.hideKeyboard
import kotlinx.android.synthetic.main.fragment_save_trade.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * The bare launch calls in this class are on the fragment itself as a coroutine scope, which comes
 * from ScopedFragment, since KodeinAware does not provide one.
 */
class CreateTradeFragment : ScopedFragment(), KodeinAware {

    /**
     * The nearest Kodein container supplies both view model factories below through instance().
     */
    override val kodein by closestKodein()
    /**
     * A buyPrice or sellPrice argument of 0 is treated as "nothing to prefill" by the setup
     * methods.
     */
    private val args: CreateTradeFragmentArgs by navArgs()


    private lateinit var viewModel: CreateTradeViewModel
    private val viewModelFactory: CreateTradeViewModelFactory by instance()

    private lateinit var billingViewModel: BillingViewModel
    private val billingViewModelFactory : BillingViewModelFactory by instance()

    /**
     * Null in any of these means not entered or not selected yet; saving rejects a null buy price,
     * sell price or card, but a null futVersion is saved as 0.
     */
    private var buyPrice: Long? = null
    private var sellPrice: Long? = null
    private var selectedCard: Int? = null
    private var futVersion: Int? = null

    /**
     * Set to true the first time the no-cards dialog is about to show, whichever button is then
     * pressed, and never reset in this class.
     */
    private var userHasAlreadyCancelledDialog = false


    /**
     * Starts with no cards and is filled later by observeCards; requireContext means the first
     * access must come while attached, which setupEditTexts does in onViewCreated.
     */
    internal val userCreatedCardAdapter: PlayerCardTypeSelectAdapter by lazy {
        PlayerCardTypeSelectAdapter(
            requireContext(),
            R.layout.dropdown_player_card_type_list_item,
            emptyList()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both view models are fetched before the layout is inflated, so they are ready by the
        // time onViewCreated wires up observers and listeners.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreateTradeViewModel::class.java)
        billingViewModel = ViewModelProvider(this, billingViewModelFactory).get(BillingViewModel::class.java)
        return inflater.inflate(R.layout.fragment_save_trade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupEditTexts()
        observeCards()
        // Runs after the setup calls, which request focus on the input fields, so the keyboard
        // stays closed when the screen opens.
        hideKeyboard(lifecycleActivity, view)

        btnClear.setOnClickListener { clearInputs() }

        // Both entitlement observers set the same button's click listener, and each call replaces
        // the previous one. A missing status limits Save only while the other one isn't entitled.
        billingViewModel.userPurchasedProSupporterStatus.observe(viewLifecycleOwner, {
            if (it != null) {
            // A non-null status that is not entitled changes nothing, so whatever listener is
            // already on Save stays in place.
            if (it.entitled) {
                btnSave.setOnClickListener {
                    hideKeyboard(lifecycleActivity, btnSave)
                    checkInputsThenSaveOrError()
                    }
                }
            } else if (billingViewModel.userPurchasedProLiteLiveData.value?.entitled != true) {
                btnSave.setOnClickListener {
                    Log.d("Create", "not allowed unlimited")
                    hideKeyboard(lifecycleActivity, btnSave)
                    launch {
                        // The count is read when the button is pressed. With 9 trades stored the
                        // save goes ahead and makes 10; with 10 stored the limit dialog appears
                        // instead.
                        if (viewModel.totalTradesCount() <= 9) {
                            checkInputsThenSaveOrError()
                        } else {
                            context?.let {
                                MaterialAlertDialogBuilder(it)
                                    .setTitle("Trade Limit Reached")
                                    .setMessage("Upgrade to unlock unlimited trades")
                                    .setNegativeButton(getString(R.string.btn_later)) {_,_ ->}
                                    .setPositiveButton("Upgrade") { _,_ ->
                                        val navController = findNavController()
                                        // Navigating is done only while this fragment is still the
                                        // current destination, because the action is defined from
                                        // saveTradeFragment and would fail from anywhere else.
                                        if (navController.currentDestination?.id == R.id.saveTradeFragment) {
                                            navController.navigate(R.id.action_saveTradeFragment_to_makePurchaseFragment)
                                        }
                                    }
                                    .show()
                            }
                        }
                    }

                }
            }
        })

        // Mirrors the observer above.
        billingViewModel.userPurchasedProLiteLiveData.observe(viewLifecycleOwner, {
            if (it != null) {
                if (it.entitled) {
                    btnSave.setOnClickListener {
                        hideKeyboard(lifecycleActivity, btnSave)
                        checkInputsThenSaveOrError()
                    }
                }
            } else if (billingViewModel.userPurchasedProSupporterStatus.value?.entitled != true) {
                btnSave.setOnClickListener {
                    Log.d("Create", "not allowed unlimited")
                    hideKeyboard(lifecycleActivity, btnSave)
                    launch {
                        if (viewModel.totalTradesCount() <= 9) {
                            checkInputsThenSaveOrError()
                        } else {
                            context?.let {
                                MaterialAlertDialogBuilder(it)
                                    .setTitle("Trade Limit Reached")
                                    .setMessage("Upgrade to unlock unlimited trades")
                                    .setNegativeButton(getString(R.string.btn_later)) {_,_ ->}
                                    .setPositiveButton("Upgrade") { _,_ ->
                                        val navController = findNavController()
                                        if (navController.currentDestination?.id == R.id.saveTradeFragment) {
                                            navController.navigate(R.id.action_saveTradeFragment_to_makePurchaseFragment)
                                        }
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Waits for the deferred LiveData, then observes it for the view's lifetime; each emission
     * refreshes the dropdown and schedules its own empty-list check.
     */
    private fun observeCards() = launch {
        val userCreatedCards = viewModel.userCreatedCards.await()
            userCreatedCards.observe(viewLifecycleOwner) {userCardList ->
                userCreatedCardAdapter.updateCards(userCardList)
                checkIfShouldShowNoCardsAlertDialog(userCardList)
            }
    }

    /**
     * After a short delay, shows an alert dialog if the list is empty and the user hasn't already seen it.
     *
     * @param list
     */
    internal fun checkIfShouldShowNoCardsAlertDialog(list: List<UserCreatedCardWithFUTCard>) {
        // This scope is separate from the fragment's own, so the delayed check is not tied to the
        // fragment; context?.let below skips the dialog if the fragment is detached by then.
        CoroutineScope(Dispatchers.Main).launch {
            // wait a second before checking the list
            delay(1000)
            // The check uses the list captured from that emission, not the latest one. An empty
            // emission followed within the second by a non-empty one still shows the dialog.
            if (list.isEmpty() && !userHasAlreadyCancelledDialog) {
                userHasAlreadyCancelledDialog = true // assures this dialog is only shown once
                context?.let { showAlertDialog(it) }
            }
        }
    }

    /**
     * Shows an alert dialog for users to cancel or navigate to createCard Fragment.
     *
     * @param context - context passed in from the calling function
     */
    private fun showAlertDialog(context: Context) =
        MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.alert_dialog_no_cards_found_title))
            .setMessage(getString(R.string.alert_dialog_no_cards_found_message))
            .setNegativeButton(getString(R.string.btn_later)) { _, _ -> }
            .setPositiveButton(getString(R.string.btn_create)) { _, _ ->
                view?.post {
                    val navController = findNavController()
                    if (navController.currentDestination?.id == R.id.saveTradeFragment) {
                        navController.navigate(R.id.action_saveTradeFragment_to_createCardFragment)
                    }
                }
            }
            .show()

    /**
     * Fields are checked in the order buy, sell, card, and only the first missing one gets an
     * error and focus. If both prices are empty, only the buy price is flagged.
     */
    internal fun checkInputsThenSaveOrError() {

        if (buyPrice == null) {
            etBuyPrice.error =
                getString(R.string.error_message_invalid_price_entered)
            etBuyPrice.requestFocus()
            return
        } else if (sellPrice == null) {
            etSellPrice.error =
                getString(R.string.error_message_invalid_price_entered)
            etSellPrice.requestFocus()
            return
        } else if (selectedCard == null) {
            playerCardTypeLayout.error =
                getString(R.string.error_message_invalid_card_type_entered)
            etPlayerCardType.requestFocus()
            return
        } else {
            clearErrors()
            saveTradeToDatabase()
        }
    }

    /**
     * Reached only after checkInputsThenSaveOrError has ruled out null prices and card, so those
     * fallbacks are not used; futVersion can still fall back to 0.
     */
    private fun saveTradeToDatabase() {

        val buyPriceNotNull = buyPrice ?: 0L
        val sellPriceNotNull = sellPrice ?: 0L
        val selectedCardNotNull = selectedCard ?: 0
        val futVersionNotNull = futVersion ?: 0

        // Tax and after-tax are both derived from the sell price alone, and profit combines the
        // buy price with the after-tax value.
        val tradeTax = calculateTax(sellPriceNotNull)
        val afterTax = calculateAfterTax(sellPriceNotNull)
        val profit = calculateProfit(buyPriceNotNull, afterTax)

        val trade: Trade = Trade(
            0,
            buyPriceNotNull,
            sellPriceNotNull,
            tradeTax,
            afterTax,
            profit,
            selectedCardNotNull,
            futVersionNotNull
        )
        viewModel.insertNewTrade(trade)

        // The confirmation appears as soon as the insert has been handed to the view model,
        // without waiting for it to complete.
        Snackbar.make(btnSave, getString(R.string.snackbar_msg_trade_saved), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Clearing the text and also disabling the error on each layout removes both the message and
     * the space reserved for it.
     */
    private fun clearErrors() {
        etBuyPrice.error = null
        etBuyPrice.isErrorEnabled = false
        etSellPrice.error = null
        etSellPrice.isErrorEnabled = false
        playerCardTypeLayout.error = null
        playerCardTypeLayout.isErrorEnabled = false
    }

    /**
     * Emptying the price fields fires their watchers, which set the prices to null and put an
     * error on each field; clearErrors therefore has to run after these setText calls. futVersion
     * is not reset here.
     */
    private fun clearInputs() {
        etSellPrice.editText?.setText("")
        etBuyPrice.editText?.setText("")
        etPlayerCardType.clearListSelection()
        etPlayerCardType.setText("")
        sellPrice = null
        buyPrice = null
        selectedCard = null
        clearErrors()
        etBuyPrice.requestFocus()
    }

    private fun setupEditTexts() {

        setupBuyPriceEditText()
        setupSellPriceEditText()

        // This focus request comes after the price setups, so it replaces any focus they
        // requested.
        etPlayerCardType.requestFocus()
        etPlayerCardType.apply {
            setAdapter(userCreatedCardAdapter)
            onItemClickListener =
                AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    val selectedUserCreatedCard =
                        userCreatedCardAdapter.getItem(position).userCreatedCard
                    selectedCard = selectedUserCreatedCard.userCreatedCardId
                    futVersion = selectedUserCreatedCard.userCreatedCardFutVersion

                    playerCardTypeLayout.error = null
                    playerCardTypeLayout.isErrorEnabled = false
                }
        }

    }

    private fun setupBuyPriceEditText() {

        // The text is set before the watcher is attached below, so buyPrice has to be parsed here
        // because no watcher sees this change. For example, an argument of 1500 sets both the
        // field and buyPrice to 1500.
        if (args.buyPrice != 0) {
            etBuyPrice.editText?.setText(args.buyPrice.toString())
            buyPrice = etBuyPrice.editText?.text.toString().toLong()
        } else etBuyPrice.requestFocus()

        etBuyPrice.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val error = s.isNullOrEmpty()
                        if (!error) {
                            etBuyPrice.error = null
                            etBuyPrice.isErrorEnabled = false
                            // Typing "1500" sets buyPrice to 1500; deleting all the text takes the
                            // else branch, which sets it to null and shows the error.
                            buyPrice = etBuyPrice.editText?.text.toString().toLong()
                        } else {
                            buyPrice = null
                            etBuyPrice.error =
                                getString(R.string.error_message_invalid_price_entered)
                        }
                    }
                }
            )

    }

    private fun setupSellPriceEditText() {

        // Same prefill rule as the buy price: any argument other than 0 fills the field and sets
        // sellPrice directly, because the watcher is not attached yet.
        if (args.sellPrice != 0) {
            etSellPrice.editText?.setText(args.sellPrice.toString())
            sellPrice = etSellPrice.editText?.text.toString().toLong()
        } else etSellPrice.requestFocus()


        etSellPrice.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val error = s.isNullOrEmpty()
                        if (!error) {
                            etSellPrice.error = null
                            etSellPrice.isErrorEnabled = false
                            // Every non-empty edit parses the whole field again, so sellPrice
                            // always matches the current text.
                            sellPrice = etSellPrice.editText?.text.toString().toLong()
                        } else {
                            sellPrice = null
                            etSellPrice.error =
                                getString(R.string.error_message_invalid_price_entered)
                        }
                    }
                }
            )

    }

    private fun setupToolbar() {

        val navController = findNavController()
        // No drawer layout is used, and the fallback returns false, so navigating up does nothing
        // beyond what the nav graph itself handles.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                return@setFallbackOnNavigateUpListener false
            }.build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController so that it replaces the title the controller takes from
        // the destination.
        toolbar.title = getString(R.string.fragment_save_trade_toolbar_title)
    }

}
