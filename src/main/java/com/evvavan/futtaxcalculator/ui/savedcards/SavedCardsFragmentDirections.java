/*
 * Provides the two navigation actions that leave the saved cards screen: one to card creation with
 * no arguments, and one to card editing that carries an integer cardId. The edit action stores
 * cardId in a private map once setCardId is called. Its getArguments turns the map into a Bundle
 * and writes 0 when no id was set. Equality and hashing cover cardId together with the fixed
 * action id.
 */
package com.evvavan.futtaxcalculator.ui.savedcards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

import java.util.HashMap;

public class SavedCardsFragmentDirections {
  private SavedCardsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFutCardsFragmentToCreateCardFragment() {
    // Card creation needs no input, so only the action id is passed.
    return new ActionOnlyNavDirections(R.id.action_futCardsFragment_to_createCardFragment);
  }

  @NonNull
  public static ActionFutCardsFragmentToEditCardFragment actionFutCardsFragmentToEditCardFragment(
      ) {
    return new ActionFutCardsFragmentToEditCardFragment();
  }

  public static class ActionFutCardsFragmentToEditCardFragment implements NavDirections {
    /**
     * The entry exists only after setCardId; otherwise getArguments supplies 0.
     */
    private final HashMap arguments = new HashMap();

    private ActionFutCardsFragmentToEditCardFragment() {
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionFutCardsFragmentToEditCardFragment setCardId(int cardId) {
      this.arguments.put("cardId", cardId);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset cardId becomes 0 in the Bundle, so the edit screen always receives the key;
      // setCardId(42) yields cardId 42.
      if (arguments.containsKey("cardId")) {
        int cardId = (int) arguments.get("cardId");
        __result.putInt("cardId", cardId);
      } else {
        __result.putInt("cardId", 0);
      }
      return __result;
    }

    @SuppressWarnings("unused")
    public int getCardId() {
      return (int) arguments.get("cardId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFutCardsFragmentToEditCardFragment that = (ActionFutCardsFragmentToEditCardFragment) object;
      // Presence is compared before value, so an instance with cardId explicitly set to 0 differs
      // from one where it was never set.
      if (arguments.containsKey("cardId") != that.arguments.containsKey("cardId")) {
        return false;
      }
      if (getCardId() != that.getCardId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: cardId 7 contributes 31*1+7 = 38, and the next line makes it 38*31 plus the
      // action id.
      result = 31 * result + getCardId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFutCardsFragmentToEditCardFragment(actionId=" + getActionId() + "){"
          + "cardId=" + getCardId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Navigation graph id of the action from saved cards to the edit screen; equals and hashCode
      // include it.
      return R.id.action_futCardsFragment_to_editCardFragment;
    }
  }
}
