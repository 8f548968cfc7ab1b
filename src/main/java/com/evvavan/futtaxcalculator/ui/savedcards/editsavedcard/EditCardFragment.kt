/*
 * Edits one saved user-created card: the card id from the navigation arguments is loaded through
 * the view model, and the loaded card fills the name, rating, position and card-type fields. Text
 * watchers and dropdown click listeners keep four nullable selected* fields in step with the
 * inputs, where null means the field holds no accepted value. Save checks those fields and writes
 * an updated card through the view model. Delete asks for confirmation and then leaves it to the
 * view model's navigation LiveData to pop the screen. The view model has to exist before
 * onViewCreated, because every setup step there reads from it.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.editsavedcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.ui.base.CardTypeSelectAdapter
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.utils.SpanControlledTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Gets its view model factory from the closest Kodein container. It runs coroutines through
 * ScopedFragment, whose scope setupCardTypeSelection launches into.
 */
class EditCardFragment : ScopedFragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val viewModelFactory: EditCardViewModelFactory by instance()

    private val args: EditCardFragmentArgs by navArgs()

    /**
     * Null in any of these four blocks saving. The watchers and item-click listeners set them when
     * the input is accepted and clear them when it is not.
     */
    private var selectedPlayerName: String? = null
    private var selectedPlayerRating: Int? = null
    private var selectedPlayerPosition: String? = null
    private var selectedCardType: Int? = null

    /**
     * Copied from the loaded card and never editable here, so the saved card keeps the version the
     * card already had.
     */
    private var selectedFUTVersion: Int? = null

    private lateinit var viewModel: EditCardViewModel

    /**
     * Lazy because requireContext only works once the fragment is attached. It starts empty and is
     * refilled whenever the FUT card list LiveData emits.
     */
    private val cardTypeAdapter: CardTypeSelectAdapter by lazy {
        CardTypeSelectAdapter(requireContext(), R.layout.dropdown_card_type_list_item, emptyList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created here, before the view exists, so that onViewCreated and the observers it
        // installs can use it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditCardViewModel::class.java)
        return inflater.inflate(R.layout.fragment_edit_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        observeCardForId()

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener { onBtnSaveClicked() }
        requireView().findViewById<Button>(R.id.btnClear).setOnClickListener { onBtnClearClicked() }
        requireView().findViewById<ImageView>(R.id.btnDelete)
            .setOnClickListener { onBtnDeleteClicked() }

        // Comparing with true also skips null values. doneNavigating resets the flag after the
        // pop, so a later observer does not pop the back stack a second time.
        viewModel.navigateBackToFutCardsFragment.observe(
            viewLifecycleOwner,
            Observer { shouldNavigate ->
                if (shouldNavigate == true) {
                    findNavController().popBackStack()
                    viewModel.doneNavigating()
                }

            })
    }

    /**
     * Does nothing if the fragment has no context. Cancel closes the dialog without changes. The
     * snackbar is shown before the delete is requested, not after it completes.
     */
    private fun onBtnDeleteClicked() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle("Delete card")
                .setMessage("This action cannot be undone.")
                .setNegativeButton("Cancel") { _, _ -> }
                .setPositiveButton("Delete") { _, _ ->
                    Snackbar.make(
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout),
                        "Card deleted",
                        Snackbar.LENGTH_SHORT
                    ).show()
                    // The view model pops the screen once the delete has finished.
                    deleteCard()
                }
                .show()
        }
    }

    /**
     * Setting empty text fires the name and rating watchers, which null their values and set error
     * messages. clearErrors runs afterwards so those messages are wiped. Position and card type
     * have no text watchers, so they are nulled explicitly. selectedFUTVersion is left as loaded.
     */
    private fun onBtnClearClicked() {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).editText?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).editText?.setText("")
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText as SpanControlledTextView).clearListSelection()
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText as SpanControlledTextView).setText(
            ""
        )
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView).clearListSelection()
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView).setText(
            ""
        )

        selectedPlayerName = null
        selectedPlayerRating = null
        selectedPlayerPosition = null
        selectedCardType = null

        clearErrors()

        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).requestFocus()
    }

    private fun observeCardForId() {
        // Starts the lookup for this card id. The result arrives through cardForID, observed with
        // the view's lifecycle.
        viewModel.getCardById(args.cardId)

        viewModel.cardForID.observe(viewLifecycleOwner, { card ->
            if (card != null) {
                Log.d("Card", card.toString())
                setupEditTexts(card)
                // Kept so the update can carry the stored FUT version unchanged.
                selectedFUTVersion = card.userCreatedCard.userCreatedCardFutVersion
            }
        })
    }

    private fun setupEditTexts(card: UserCreatedCardWithFUTCard) {
        // Each setup attaches its listeners before writing the card's value, so the programmatic
        // setText also passes through the watcher and marks the value as accepted.
        setupRatingSelection(card.userCreatedCard)
        setupPlayerNameSelection(card.userCreatedCard)
        setupPositionsSelection(card.userCreatedCard)
        setupCardTypeSelection(card)
    }

    private fun onBtnSaveClicked() {
        // Moves focus off the text inputs before validation runs.
        requireView().findViewById<Button>(R.id.btnSave).requestFocus()
        checkInputsThenSaveOrError()
    }


    /**
     * Checks fields in the order name, rating, position, card type, and reports only the first
     * missing one. For example, with a name set and the rating cleared, only the rating shows an
     * error and takes focus. Later fields stay untouched until it is fixed.
     */
    private fun checkInputsThenSaveOrError() {
        if (selectedPlayerName == null) {
            requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error =
                getString(R.string.error_message_invalid_name)
            requireView().findViewById<TextInputLayout>(R.id.tv_player_name).requestFocus()

        } else if (selectedPlayerRating == null) {
            requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error =
                getString(R.string.error_message_invalid_rating)
            requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).requestFocus()

        } else if (selectedPlayerPosition == null) {
            requireView().findViewById<TextInputLayout>(R.id.tv_player_position).error =
                getString(R.string.error_message_invalid_position)
            requireView().findViewById<TextInputLayout>(R.id.tv_player_position).requestFocus()

        } else if (selectedCardType == null) {
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).error =
                getString(R.string.error_message_invalid_card_type_entered)
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).requestFocus()

        } else {
            clearErrors()

            // Reuses args.cardId so the update replaces the row that was opened rather than
            // creating a new card.
            val card = UserCreatedCard(
                args.cardId,
                selectedPlayerName!!,
                selectedPlayerRating!!,
                selectedPlayerPosition!!,
                selectedFUTVersion!!,
                selectedCardType!!
            )
            viewModel.updateUserCreatedCard(card)

            // Shown right after the update is requested; nothing here waits for the write to
            // finish.
            Snackbar.make(
                requireView().findViewById<Button>(R.id.btnSave),
                getString(R.string.snackbar_msg_card_updated),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Disabling the error as well as nulling it also removes the space the layout reserves for the
     * message.
     */
    private fun clearErrors() {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error = null
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).isErrorEnabled = false

        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error = null
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).isErrorEnabled = false

        requireView().findViewById<TextInputLayout>(R.id.tv_player_position).error = null
        requireView().findViewById<TextInputLayout>(R.id.tv_player_position).isErrorEnabled = false

        requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).error = null
        requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).isErrorEnabled = false
    }

    private fun setupPlayerNameSelection(card: UserCreatedCard) {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text is accepted as a name, including text made only of
                    // spaces.
                    if (!s.isNullOrEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error =
                            null
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).isErrorEnabled =
                            false
                        selectedPlayerName = s.toString()
                    } else {
                        selectedPlayerName = null
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error =
                            getString(R.string.error_message_invalid_name)
                    }
                }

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

            })

        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).editText?.setText(card.userCreatedCardPlayerName)
        selectedPlayerName = card.userCreatedCardPlayerName
    }

    private fun setupRatingSelection(card: UserCreatedCard) {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).editText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Non-numeric or overflowing text turns into 0 through the elvis fallback, so
                    // it fails the range check. Examples: "85" gives 85, which is accepted. "0",
                    // "100" and "-5" are rejected. "99999999999" makes toIntOrNull return null,
                    // which becomes 0 and is rejected. Once the check passes, toInt cannot throw.
                    if (!s.isNullOrEmpty() && (s.toString().toIntOrNull() ?: 0) in 1..99) {
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error =
                            null
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).isErrorEnabled =
                            false
                        selectedPlayerRating = s.toString().toInt()
                    } else {
                        selectedPlayerRating = null
                        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error =
                            getString(R.string.error_message_invalid_rating)
                    }
                }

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

            })

        // Passes the stored rating through the watcher above, which accepts it when it lies in
        // 1..99.
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).editText?.setText(
            card.userCreatedCardPlayerRating.toString()
        )
        selectedPlayerRating = card.userCreatedCardPlayerRating
    }

    private fun setupPositionsSelection(card: UserCreatedCard) {

        // This field has no text watcher, so typing text without picking a list item leaves
        // selectedPlayerPosition as it was.
        requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText?.setText(
            card.userCreatedCardPlayerPosition
        )
        selectedPlayerPosition = card.userCreatedCardPlayerPosition

        val autoCompleteTextView = requireView().findViewById<TextInputLayout>(
            R.id.tv_player_position
        ).editText as SpanControlledTextView

        // Offers the view model's positions in reverse order of playerPositionsList.
        autoCompleteTextView.setAdapter(
            ArrayAdapter(
                autoCompleteTextView.context,
                android.R.layout.simple_list_item_1,
                viewModel.playerPositionsList.reversed()
            )
        )

        // Reads the item from the adapter at the clicked position, so the position string is the
        // one shown in the filtered dropdown.
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            selectedPlayerPosition = autoCompleteTextView.adapter.getItem(position).toString()

            requireView().findViewById<TextInputLayout>(R.id.tv_player_position).error = null
            requireView().findViewById<TextInputLayout>(R.id.tv_player_position).isErrorEnabled =
                false
        }
    }

    /**
     * Runs in the fragment's coroutine scope. The await suspends until the deferred card list is
     * ready, so wiring the dropdown and filling the field only happen after that.
     */
    private fun setupCardTypeSelection(card: UserCreatedCardWithFUTCard): Job = launch {
        viewModel.futCardsList.await().observe(viewLifecycleOwner, { list ->
            cardTypeAdapter.updateCards(list)
        })

        val autoCompleteTextView =
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView
        autoCompleteTextView.setAdapter(cardTypeAdapter)

        // Stores the chosen card type's futCardId, not its display name.
        autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            selectedCardType = cardTypeAdapter.getItem(position).futCardId

            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).error = null
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).isErrorEnabled =
                false
        }

        // When the card has no linked FUT card, the field is left empty and selectedCardType
        // becomes null, so save will ask for a card type.
        requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText?.setText(
            card.futCard?.futCardName
        )
        selectedCardType = card.futCard?.futCardId
    }

    private fun deleteCard() {
        viewModel.deleteCard(args.cardId)
    }

    /**
     * The fallback listener returns false, so navigate-up has no extra handling when the nav
     * controller cannot go up itself.
     */
    private fun setupToolbar() {
        val navController = findNavController()
        val config = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setupWithNavController(navController, config)

        // Set after setupWithNavController so this fixed string replaces any title that setup
        // applied from the destination.
        requireView().findViewById<Toolbar>(R.id.toolbar).title =
            getString(R.string.fragment_edit_card_toolbar_title)
    }

}
