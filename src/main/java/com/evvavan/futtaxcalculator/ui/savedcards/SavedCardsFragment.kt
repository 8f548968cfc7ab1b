/*
 * Shows the user's saved cards in a list: tapping a card opens the edit screen, swiping one
 * deletes it with an undo snackbar, and the floating button opens card creation. onCreateView
 * builds the view model from the injected factory and installs a plain adapter. onViewCreated then
 * sets up the toolbar and launches initCards in the fragment's coroutine scope, which replaces
 * that adapter and layout manager with ones wired to navigation and the view model. Cards appear
 * only once the view model's deferred LiveData resolves, and the list then follows that LiveData
 * for the view's lifetime.
 */
package com.evvavan.futtaxcalculator.ui.savedcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.ui.base.SwipeToDeleteCallback
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class SavedCardsFragment : ScopedFragment(), KodeinAware {

    override val kodein by closestKodein()
    private val viewModelFactory: SavedCardsViewModelFactory by instance()
    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    private lateinit var viewModel: SavedCardsViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, viewModelFactory).get(SavedCardsViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_fut_cards, container, false)

        view.apply {
            // This adapter and layout manager are placeholders; initCards replaces both once the
            // view exists.
            findViewById<RecyclerView>(R.id.futCardsRecyclerView).adapter = SavedFutCardsRecyclerViewAdapter()
            findViewById<RecyclerView>(R.id.futCardsRecyclerView).layoutManager = LinearLayoutManager(this@SavedCardsFragment.context)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initCards()

        requireView().findViewById<FloatingActionButton>(R.id.floatingActionButton).setOnClickListener {
            findNavController().navigate(R.id.action_futCardsFragment_to_createCardFragment)
        }

    }

    /**
     * Runs as a coroutine because it awaits the cards. The adapter and swipe handler are attached
     * before the await, so the list is wired up before any data arrives.
     */
    private fun initCards() = launch {
        val linearLayoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.futCardsRecyclerView).layoutManager = linearLayoutManager
        val cardsAdapter = object : SavedFutCardsRecyclerViewAdapter() {
            // The edit screen receives the card's id under the "cardId" key.
            override fun onCardClicked(card: UserCreatedCardWithFUTCard) {

                // Pass arguments
                val bundle = bundleOf("cardId" to card.userCreatedCard.userCreatedCardId)

                findNavController().navigate(R.id.action_futCardsFragment_to_editCardFragment, bundle)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.futCardsRecyclerView).adapter = cardsAdapter

        // Deletes a swiped card and offers to restore it from the snackbar
        val swipeHandler = object : SwipeToDeleteCallback() {
            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
                // Read when the swipe happens; it is used both to find the card and later to
                // decide whether undo scrolls.
                val position = viewHolder.adapterPosition

                // The card is captured here so the undo action can restore this same object after
                // the list has changed.
                val card = cardsAdapter.currentList[position]

                // The fragment never removes the row itself; the row changes only when the
                // observer below passes the next emitted list to setCardsList.
                viewModel.deleteCard(card.userCreatedCard.userCreatedCardId)


                val snackbar = Snackbar.make(
                    requireView().findViewById(R.id.futCardsRecyclerView), getString(
                        R.string.snackbar_msg_card_deleted
                    ),
                    Snackbar.LENGTH_LONG

                )

                snackbar.setAction(R.string.snack_bar_undo) {
                    viewModel.restoreCard(card.userCreatedCard)
                    // Only a card restored at the top is scrolled back into view; restores at
                    // other positions leave the scroll where it is.
                    if (position == 0) {
                        requireView().findViewById<RecyclerView>(R.id.futCardsRecyclerView).smoothScrollToPosition(position)
                    }
                }
                snackbar.show()
            }
        }

        // Which swipe directions trigger onSwiped is decided by SwipeToDeleteCallback.
        ItemTouchHelper(swipeHandler).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.futCardsRecyclerView))

        // Suspends until the view model supplies the LiveData. Observing with viewLifecycleOwner
        // stops updates once the view is destroyed.
        val userCreatedCards = viewModel.userCreatedCards.await()
        userCreatedCards.observe(viewLifecycleOwner, Observer {
            // A null emission is ignored and the current list stays on screen.
            if (it == null) return@Observer

            cardsAdapter.setCardsList(it)
        })
    }

    private fun setupToolbar(view: View) {
        val navController = findNavController()
        // Built from the graph, so the graph's start destination counts as top level and gets no
        // up arrow. There is no drawer, and the fallback returns false, so up does nothing more
        // when the nav controller cannot handle it.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                return@setFallbackOnNavigateUpListener false
            }
            .build()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController so that this title replaces the destination label that
        // the setup applies.
        toolbar.title = getString(R.string.fragment_fut_cards_toolbar_title)
    }

    private fun handleToolbarMenuClicked(menuItem: MenuItem, view: View): Boolean {
        when (menuItem.itemId) {
            R.id.action_filter -> {
                Snackbar.make(view, "Filter", Snackbar.LENGTH_LONG).show()
            }
        }
        return true
    }
}
