/*
 * Robolectric tests of the saved-cards screens: creating a card, listing and swipe-deleting with
 * undo, and editing and deleting a card. Cards are stored straight into the database with store
 * and read back by id with storedCard. Because database reads happen in the background, each step
 * that depends on one waits with idleUntil before asserting.
 */
package com.evvavan.futtaxcalculator

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.ui.savedcards.SavedCardsViewModel
import com.evvavan.futtaxcalculator.utils.cards
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved cards, creating a card, editing and deleting one. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {
    /**
     * The seeded Icon type for version 22; single throws unless exactly one such entry exists.
     */
    private val icon22 = cards.single { it.futCardName == "Icon" && it.futCardFutVersion == 22 }

    @Test
    fun createCardChecksEachFieldThenSaves() = with(launchApp()) {
        click(R.id.cardEditorCardView)
        // The list observes its cards before the screen is left.
        idleUntil { currentFragment.property<SavedCardsViewModel>("viewModel").userCreatedCards.isCompleted }
        idle()
        click(R.id.floatingActionButton)
        assertEquals(R.id.createCardFragment, destination())

        // Each Save reports only the first invalid field, in the order name, rating, position,
        // card type, so the test fixes them one at a time.
        click(R.id.btnSave)
        assertEquals(getString(R.string.error_message_invalid_name), field(R.id.tv_player_name).error)
        type(R.id.tv_player_name, "Pele")
        type(R.id.tv_player_rating, "0")
        click(R.id.btnSave)
        assertEquals(getString(R.string.error_message_invalid_rating), field(R.id.tv_player_rating).error)
        type(R.id.tv_player_rating, "98")
        click(R.id.btnSave)
        assertEquals(getString(R.string.error_message_invalid_position), field(R.id.tv_player_position).error)
        // The first position offered is ST, as the stored card below shows.
        pick(R.id.tv_player_position, 0)
        click(R.id.btnSave)
        assertEquals(getString(R.string.error_message_invalid_card_type_entered), field(R.id.tv_player_card_type).error)
        // The first card type offered is the version-22 type with the highest id.
        pick(R.id.tv_player_card_type, 0)
        click(R.id.btnSave)

        // The first card in an empty table gets id 1.
        idleUntil { storedCard(1) != null }
        val stored = storedCard(1)!!
        val highestTypeOf22 = cards.filter { it.futCardFutVersion == 22 }.maxOf { it.futCardId }
        assertEquals(UserCreatedCard(1, "Pele", 98, "ST", 22, highestTypeOf22), stored.userCreatedCard)

        // Clear empties the text fields, including the dropdown's.
        click(R.id.btnClear)
        assertEquals("", field(R.id.tv_player_name).editText!!.text.toString())
        assertEquals("", field(R.id.tv_player_card_type).editText!!.text.toString())
    }

    @Test
    fun savedCardsListsTheVersionsCardsAndSwipeDeletesWithUndo() = with(launchApp()) {
        // Stored with id 0, the three cards get ids 1, 2 and 3.
        store(
            UserCreatedCard(0, "Kane", 85, "ST", 22, icon22.futCardId),
            UserCreatedCard(0, "Messi", 93, "RW", 22, icon22.futCardId),
            UserCreatedCard(0, "Old Messi", 94, "RW", 20, 1)
        )
        click(R.id.cardEditorCardView)
        val list = findViewById<RecyclerView>(R.id.futCardsRecyclerView)
        // Only version-22 cards are listed, highest rating first, so Messi (id 2) comes before
        // Kane and Old Messi is left out.
        assertEquals(listOf(listOf("93", "Messi", "RW | Icon"), listOf("85", "Kane", "ST | Icon")), list.rows(2).map { it.take(3) })

        // The row view is kept so it can be clicked after the swipe removes it.
        val swiped = list.findViewHolderForAdapterPosition(0)!!.itemView
        list.swipe(0)
        idleUntil { storedCard(2) == null }
        list.rows(1)
        // A tap on the row on its way out is ignored.
        swiped.performClick()
        assertEquals(R.id.futCardsFragment, destination())
        // Undo restores the deleted card under its old id, 2.
        pressSnackbarAction()
        idleUntil { storedCard(2) != null }
        list.rows(2)

        list.tap(1)
        assertEquals(R.id.editCardFragment, destination())
        // Row 1 is Kane, whose id is 1.
        assertEquals(1, argument("cardId"))
    }

    @Test
    fun editCardFillsTheFormSavesAndDeletes() = with(launchApp()) {
        store(UserCreatedCard(0, "Kane", 85, "ST", 22, icon22.futCardId))
        click(R.id.cardEditorCardView)
        val list = findViewById<RecyclerView>(R.id.futCardsRecyclerView)
        list.rows(1)
        list.tap(0)
        // The form is filled in the background, and the card type arrives last, so the test waits
        // for it.
        idleUntil { field(R.id.tv_player_card_type).editText!!.text.toString() == "Icon" }
        assertEquals("Kane", field(R.id.tv_player_name).editText!!.text.toString())
        assertEquals("85", field(R.id.tv_player_rating).editText!!.text.toString())
        assertEquals("ST", field(R.id.tv_player_position).editText!!.text.toString())

        type(R.id.tv_player_rating, "87")
        click(R.id.btnSave)
        // Saving updates the same row in place rather than adding a new one.
        idleUntil { storedCard(1)!!.userCreatedCard.userCreatedCardPlayerRating == 87 }

        click(R.id.btnDelete)
        dialog("Delete card").press(DialogInterface.BUTTON_POSITIVE)
        idleUntil { storedCard(1) == null && destination() == R.id.futCardsFragment }
        // The pause and the extra idle let any delayed work run, so the final assertion shows the
        // list stays on screen.
        Thread.sleep(100)
        idle()
        assertEquals(R.id.futCardsFragment, destination())
    }
}
