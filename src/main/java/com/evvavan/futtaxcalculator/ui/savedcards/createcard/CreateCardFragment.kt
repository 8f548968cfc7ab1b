/*
 * Builds and saves a user-made player card from a form with four inputs: name, rating, position
 * and card type. Text watchers and dropdown click listeners keep the selected fields in step with
 * the inputs, setting each to null whenever its input is empty or invalid. Save checks those
 * fields in order and stops at the first one that is missing, showing an error on it. When all are
 * set, it builds a UserCreatedCard for the view model to insert. Clear empties the inputs and
 * resets the selections. The view model must exist before the setup methods run in onViewCreated,
 * because the position and card type dropdowns read their lists from it.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.createcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.ui.base.CardTypeSelectAdapter
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.utils.SpanControlledTextView
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class CreateCardFragment : ScopedFragment(), KodeinAware {

    override val kodein by closestKodein()
    private val viewModelFactory: CreateCardViewModelFactory by instance()
    private lateinit var viewModel: CreateCardViewModel
    /**
     * Each selection field holds the current valid value of one input, and null means that input
     * is empty or invalid; save reads only these fields, never the views.
     */
    private var selectedPlayerName: String? = null
    private var selectedPlayerRating: Int? = null
    private var selectedPlayerPosition: String? = null
    private var selectedCardType: Int? = null
    /**
     * Only the card type click listener sets this, together with selectedCardType, so it is
     * non-null whenever the card type is.
     */
    private var selectedFUTVersion: Int? = null

    /**
     * Built lazily because requireContext only works once the fragment is attached. It starts
     * empty and is filled by the observer in setupCardTypeSelection.
     */
    val cardTypeAdapter: CardTypeSelectAdapter by lazy {
        CardTypeSelectAdapter(requireContext(), R.layout.dropdown_card_type_list_item, emptyList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This must run before onViewCreated, since setupPositionsSelection and
        // setupCardTypeSelection both use the lateinit view model.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreateCardViewModel::class.java)

        return inflater.inflate(R.layout.fragment_create_fut_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            onBtnSaveClicked()
        }
        requireView().findViewById<Button>(R.id.btnClear).setOnClickListener {
            onBtnClearClicked()
        }
        setupRatingSelection()
        setupPlayerNameSelection()
        setupPositionsSelection()
        setupCardTypeSelection()
    }

    /**
     * Emptying the name and rating text fires their watchers, which null the selections and set
     * error messages. clearErrors therefore has to run after the text is reset, or those messages
     * would stay visible on a blank form.
     */
    private fun onBtnClearClicked() {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).editText?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).editText?.setText("")

        (requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText as SpanControlledTextView).clearListSelection()
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText as SpanControlledTextView).setText("")

        (requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView).clearListSelection()
        (requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView).setText("")

        selectedPlayerName = null
        selectedPlayerRating = null
        selectedPlayerPosition = null
        // selectedFUTVersion is left as it is. Save is gated on selectedCardType, and choosing a
        // card type sets both fields again.
        selectedCardType = null
        clearErrors()

        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).requestFocus()
    }

    private fun onBtnSaveClicked() {
        // Takes focus away from whichever input was being edited before validation. A failing
        // check then moves focus to the first field that is missing.
        requireView().findViewById<Button>(R.id.btnSave).requestFocus()
        checkInputsThenSaveOrError()
    }

    /**
     * The when branches are checked top to bottom, so only the first missing field gets an error
     * on each save. For example, if both name and position are unset, only the name error is
     * shown.
     */
    private fun checkInputsThenSaveOrError() {

        when {

            selectedPlayerName == null -> {
                requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error =
                    getString(R.string.error_message_invalid_name)
                requireView().findViewById<TextInputLayout>(R.id.tv_player_name).requestFocus()
            }

            selectedPlayerRating == null -> {
                requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error =
                    getString(R.string.error_message_invalid_rating)
                requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).requestFocus()
            }

            selectedPlayerPosition == null -> {
                requireView().findViewById<TextInputLayout>(R.id.tv_player_position).error =
                    getString(R.string.error_message_invalid_position)
                requireView().findViewById<TextInputLayout>(R.id.tv_player_position).requestFocus()
            }

            selectedCardType == null -> {
                requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).error = getString(R.string.error_message_invalid_card_type_entered)
                requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).requestFocus()
            }

            else -> {
                // All four selections are non-null here, so the !! on them cannot throw. The
                // version is safe because of the card type pairing. An id of 0 is passed for the
                // new card.
                clearErrors()

                val newUserCreatedCard = UserCreatedCard(
                    userCreatedCardId = 0,
                    userCreatedCardPlayerName = selectedPlayerName!!,
                    userCreatedCardPlayerRating = selectedPlayerRating!!,
                    userCreatedCardPlayerPosition = selectedPlayerPosition!!,
                    userCreatedCardFutVersion = selectedFUTVersion!!,
                    userCreatedCardFutCardTypeId = selectedCardType!!
                )
                viewModel.insertNewUserCreatedCard(newUserCreatedCard)

                // The inputs are not reset after saving, so pressing save again builds another
                // card from the same values.
                Snackbar.make(
                    requireView().findViewById<Button>(R.id.btnSave),
                    getString(R.string.snackbar_msg_card_saved),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
    }


    /**
     * Setting isErrorEnabled to false as well as clearing the message stops each layout from
     * keeping room for an error line.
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

    /**
     * Gives the name field focus when the form first opens. Only afterTextChanged acts; the other
     * two watcher callbacks are empty.
     */
    private fun setupPlayerNameSelection() {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).requestFocus()
        requireView().findViewById<TextInputLayout>(R.id.tv_player_name).editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // An empty name clears the selection at once, so save cannot use a name the user
                // has since deleted.
                if (text.isNullOrEmpty()) {
                    selectedPlayerName = null
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error = getString(R.string.error_message_invalid_name)
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_name).error = null
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_name).isErrorEnabled = false
                    selectedPlayerName = text.toString()
                }
            }
        })
    }

    private fun setupRatingSelection() {
        requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).editText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // Text that does not parse as a number becomes 0 and is rejected along with
                // anything outside 1..99. For example, "abc" gives 0 and is rejected, "100" is
                // rejected, and "85" is accepted.
                if (text.isNullOrEmpty() || (text.toString().toIntOrNull() ?: 0) !in 1..99) {
                    selectedPlayerRating = null
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error = getString(R.string.error_message_invalid_rating)
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).error = null
                    requireView().findViewById<TextInputLayout>(R.id.tv_player_rating).isErrorEnabled = false
                    // toInt cannot throw here, because the else branch is reached only when
                    // toIntOrNull returned a value in range.
                    selectedPlayerRating = text.toString().toInt()
                }
            }
        })
    }

    /**
     * A position is set only by picking a list item. Typing text that matches a position does not
     * set selectedPlayerPosition.
     */
    private fun setupPositionsSelection() {
        val spanControlledTv =
            requireView().findViewById<TextInputLayout>(R.id.tv_player_position).editText as SpanControlledTextView
        val adapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_1, viewModel.getPlayerPositionsList().reversed()
        )
        spanControlledTv.setAdapter(adapter)
        spanControlledTv.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                selectedPlayerPosition = spanControlledTv.adapter.getItem(position).toString()

                requireView().findViewById<TextInputLayout>(R.id.tv_player_position).error = null
                requireView().findViewById<TextInputLayout>(R.id.tv_player_position).isErrorEnabled = false
            }
    }

    /**
     * Runs in the fragment's coroutine scope. await suspends until the view model delivers the
     * LiveData of card types, and only after that is the adapter attached to the dropdown. The
     * observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed. Card ids
     * 3, 1 and 7 would be listed as 7, 3, 1.
     */
    private fun setupCardTypeSelection() = launch {
        //get all card types and add them to the dropdown adapter, highest id first.
        viewModel.getFutCardsList().await().observe(viewLifecycleOwner, Observer { cards ->
            cardTypeAdapter.updateCards(cards.sortedByDescending { card ->
                card.futCardId
            })
        })

        val spanControlledTv =
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).editText as SpanControlledTextView
        spanControlledTv.setAdapter(cardTypeAdapter)
        spanControlledTv.setOnItemClickListener { _, _, position, _ ->
            selectedCardType = cardTypeAdapter.getItem(position).futCardId
            selectedFUTVersion = cardTypeAdapter.getItem(position).futCardFutVersion

            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).error = null
            requireView().findViewById<TextInputLayout>(R.id.tv_player_card_type).isErrorEnabled = false
        }
    }

    private fun setupToolbar() {
        val navController = findNavController()
        val appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph)// Top level destinations of the nav graph
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // This is essentially an extension function for Toolbar and
        // NavigationUI.setupWithNavController
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // The title is assigned after setupWithNavController so it replaces the title the
        // navigation setup applies from the destination.
        toolbar.title = getString(R.string.fragment_create_card_toolbar_title)
    }
}
