/*
 * Supplies the navigation action from the advanced calculator to the trade-saving screen, carrying
 * buyPrice and sellPrice integers. The static factory returns an empty action object, and callers
 * fill it through chained setters. NavController then reads getActionId to pick the destination
 * and getArguments for the Bundle it passes along. Values live in a private map keyed by argument
 * name, and any value not set is written as 0 in that Bundle.
 */
package com.evvavan.futtaxcalculator.ui.advancedcalculator;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

import java.util.HashMap;

public class AdvancedCalcFragmentDirections {
  /**
   * Private constructor: the class only holds the static factory and the nested action type.
   */
  private AdvancedCalcFragmentDirections() {
  }

  @NonNull
  public static ActionAdvancedCalcFragmentToSaveTradeFragment actionAdvancedCalcFragmentToSaveTradeFragment(
      ) {
    return new ActionAdvancedCalcFragmentToSaveTradeFragment();
  }

  public static class ActionAdvancedCalcFragmentToSaveTradeFragment implements NavDirections {
    /**
     * Holds only the values given to the setters; unset keys stay absent until getArguments fills
     * them in with 0.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdvancedCalcFragmentToSaveTradeFragment() {
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionAdvancedCalcFragmentToSaveTradeFragment setBuyPrice(int buyPrice) {
      this.arguments.put("buyPrice", buyPrice);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionAdvancedCalcFragmentToSaveTradeFragment setSellPrice(int sellPrice) {
      this.arguments.put("sellPrice", sellPrice);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key absent from the map is written as 0, so the destination always finds both
      // buyPrice and sellPrice; setting only buyPrice=300 produces buyPrice 300 and sellPrice 0.
      if (arguments.containsKey("buyPrice")) {
        int buyPrice = (int) arguments.get("buyPrice");
        __result.putInt("buyPrice", buyPrice);
      } else {
        __result.putInt("buyPrice", 0);
      }
      if (arguments.containsKey("sellPrice")) {
        int sellPrice = (int) arguments.get("sellPrice");
        __result.putInt("sellPrice", sellPrice);
      } else {
        __result.putInt("sellPrice", 0);
      }
      return __result;
    }

    @SuppressWarnings("unused")
    public int getBuyPrice() {
      return (int) arguments.get("buyPrice");
    }

    @SuppressWarnings("unused")
    public int getSellPrice() {
      return (int) arguments.get("sellPrice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdvancedCalcFragmentToSaveTradeFragment that = (ActionAdvancedCalcFragmentToSaveTradeFragment) object;
      // Key presence is checked before the value, so an explicit 0 and a never-set price count as
      // different.
      if (arguments.containsKey("buyPrice") != that.arguments.containsKey("buyPrice")) {
        return false;
      }
      if (getBuyPrice() != that.getBuyPrice()) {
        return false;
      }
      if (arguments.containsKey("sellPrice") != that.arguments.containsKey("sellPrice")) {
        return false;
      }
      if (getSellPrice() != that.getSellPrice()) {
        return false;
      }
      // The action id is compared as well, even though this class always returns the same fixed
      // id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getBuyPrice();
      result = 31 * result + getSellPrice();
      // The action id is folded in last, after the two prices, in the same order that equals
      // checks them.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdvancedCalcFragmentToSaveTradeFragment(actionId=" + getActionId() + "){"
          + "buyPrice=" + getBuyPrice()
          + ", sellPrice=" + getSellPrice()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the action in the navigation graph; it selects the destination when this
      // object is passed to navigate.
      return R.id.action_advancedCalcFragment_to_saveTradeFragment;
    }
  }
}
