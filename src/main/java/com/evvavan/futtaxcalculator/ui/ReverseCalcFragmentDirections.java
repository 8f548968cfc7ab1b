/*
 * Describes the navigation action from the reverse calculator screen to the advanced calculator
 * screen, which carries an optional sell price and buy price. A caller gets an action from the
 * static factory and chains setSellPrice or setBuyPrice. The navigation library then reads
 * getActionId and getArguments, and any price that was never set reaches the Bundle as 0.
 */
package com.evvavan.futtaxcalculator.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

import java.util.HashMap;

public class ReverseCalcFragmentDirections {
  private ReverseCalcFragmentDirections() {
  }

  public static ActionReverseCalcFragmentToAdvancedCalcFragment actionReverseCalcFragmentToAdvancedCalcFragment(
      ) {
    return new ActionReverseCalcFragmentToAdvancedCalcFragment();
  }

  public static class ActionReverseCalcFragmentToAdvancedCalcFragment implements NavDirections {
    /**
     * Holds only the prices that were explicitly set; getArguments treats a missing key as the 0
     * default.
     */
    private final HashMap arguments = new HashMap();

    private ActionReverseCalcFragmentToAdvancedCalcFragment() {
    }

    public ActionReverseCalcFragmentToAdvancedCalcFragment setSellPrice(int sellPrice) {
      this.arguments.put("sellPrice", sellPrice);
      return this;
    }

    public ActionReverseCalcFragmentToAdvancedCalcFragment setBuyPrice(int buyPrice) {
      this.arguments.put("buyPrice", buyPrice);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Both keys are always written. For example, after only setSellPrice(500) the bundle holds
      // sellPrice=500 and buyPrice=0.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("sellPrice")) {
        int sellPrice = (int) arguments.get("sellPrice");
        __outBundle.putInt("sellPrice", sellPrice);
      } else {
        __outBundle.putInt("sellPrice", 0);
      }
      if (arguments.containsKey("buyPrice")) {
        int buyPrice = (int) arguments.get("buyPrice");
        __outBundle.putInt("buyPrice", buyPrice);
      } else {
        __outBundle.putInt("buyPrice", 0);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_reverseCalcFragment_to_advancedCalcFragment;
    }

    @SuppressWarnings("unchecked")
    public int getSellPrice() {
      return (int) arguments.get("sellPrice");
    }

    @SuppressWarnings("unchecked")
    public int getBuyPrice() {
      return (int) arguments.get("buyPrice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionReverseCalcFragmentToAdvancedCalcFragment that = (ActionReverseCalcFragmentToAdvancedCalcFragment) object;
      // Key presence is compared before values, so an action with an explicit 0 is not equal to
      // one where that price was never set; the action id is compared last.
      if (arguments.containsKey("sellPrice") != that.arguments.containsKey("sellPrice")) {
        return false;
      }
      if (getSellPrice() != that.getSellPrice()) {
        return false;
      }
      if (arguments.containsKey("buyPrice") != that.arguments.containsKey("buyPrice")) {
        return false;
      }
      if (getBuyPrice() != that.getBuyPrice()) {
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
      // Folds both prices and the action id into the result with the usual 31 multiplier, starting
      // from 1.
      result = 31 * result + getSellPrice();
      result = 31 * result + getBuyPrice();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReverseCalcFragmentToAdvancedCalcFragment(actionId=" + getActionId() + "){"
          + "sellPrice=" + getSellPrice()
          + ", buyPrice=" + getBuyPrice()
          + "}";
    }
  }
}
