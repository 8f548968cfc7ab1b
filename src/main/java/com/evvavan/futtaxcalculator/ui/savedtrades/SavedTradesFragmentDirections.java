/*
 * Builds the navigation request from the saved-trades screen to the edit-trade screen, carrying an
 * integer tradeId. The static factory returns a new action with an empty argument map. The caller
 * chains setTradeId before handing the action to navigation, which reads getActionId for the
 * destination and getArguments for the Bundle. equals, hashCode and toString combine the stored
 * tradeId with the fixed action id.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

import java.util.HashMap;

public class SavedTradesFragmentDirections {
  private SavedTradesFragmentDirections() {
  }

  @NonNull
  public static ActionSavedTradesFragmentToEditTradeFragment actionSavedTradesFragmentToEditTradeFragment(
      ) {
    return new ActionSavedTradesFragmentToEditTradeFragment();
  }

  public static class ActionSavedTradesFragmentToEditTradeFragment implements NavDirections {
    /**
     * Empty until setTradeId is called; after that it holds tradeId as a boxed Integer.
     */
    private final HashMap arguments = new HashMap();

    private ActionSavedTradesFragmentToEditTradeFragment() {
    }

    @NonNull
    public ActionSavedTradesFragmentToEditTradeFragment setTradeId(int tradeId) {
      this.arguments.put("tradeId", tradeId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("tradeId")) {
        int tradeId = (int) arguments.get("tradeId");
        __result.putInt("tradeId", tradeId);
      } else {
        // When setTradeId was never called, the bundle still gets tradeId 0, so the receiving
        // screen always finds the key.
        __result.putInt("tradeId", 0);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_savedTradesFragment_to_editTradeFragment;
    }

    @SuppressWarnings("unchecked")
    public int getTradeId() {
      return (int) arguments.get("tradeId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSavedTradesFragmentToEditTradeFragment that = (ActionSavedTradesFragmentToEditTradeFragment) object;
      if (arguments.containsKey("tradeId") != that.arguments.containsKey("tradeId")) {
        return false;
      }
      if (getTradeId() != that.getTradeId()) {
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
      result = 31 * result + getTradeId();
      // Folds in tradeId first and then the action id: for tradeId 2 the result is (31 + 2) * 31 +
      // actionId = 1023 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSavedTradesFragmentToEditTradeFragment(actionId=" + getActionId() + "){"
          + "tradeId=" + getTradeId()
          + "}";
    }
  }
}
