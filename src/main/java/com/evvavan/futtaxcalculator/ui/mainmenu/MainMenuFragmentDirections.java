/*
 * Lists the navigation actions that leave the main menu screen, one static factory per action.
 * Eight of them carry no arguments and return an ActionOnlyNavDirections wrapping only the
 * action's resource id. The advanced calculator action instead returns a mutable object whose
 * chained setters record sellPrice and buyPrice before navigating. That object keeps set values in
 * a private map. When asked for its arguments it writes both keys into a Bundle, using 0 for any
 * value not set, which matches the defaults AdvancedCalcFragmentArgs.fromBundle applies on the
 * receiving side.
 */
package com.evvavan.futtaxcalculator.ui.mainmenu;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

import java.util.HashMap;

public class MainMenuFragmentDirections {
  private MainMenuFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToSimpleCalcFragment() {
    // No arguments travel with this action, so the id alone is enough.
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_simpleCalcFragment);
  }

  @NonNull
  public static ActionMainFragmentToAdvancedCalcFragment actionMainFragmentToAdvancedCalcFragment(
      ) {
    // A fresh object is returned on each call, so values set for one navigation do not carry into
    // the next.
    return new ActionMainFragmentToAdvancedCalcFragment();
  }

  @NonNull
  public static NavDirections actionMainFragmentToSavedTradesFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_savedTradesFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToFutCardsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_futCardsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToTradingGuidesFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_tradingGuidesFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToTradeStatsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_tradeStatsFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToMakePurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_makePurchaseFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToReverseCalcFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_reverseCalcFragment);
  }

  public static class ActionMainFragmentToAdvancedCalcFragment implements NavDirections {
    /**
     * Maps argument name to a boxed Integer; only keys passed to a setter are present.
     */
    private final HashMap arguments = new HashMap();

    private ActionMainFragmentToAdvancedCalcFragment() {
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionMainFragmentToAdvancedCalcFragment setSellPrice(int sellPrice) {
      // Setters return this so calls chain, as in
      // actionMainFragmentToAdvancedCalcFragment().setSellPrice(1000).setBuyPrice(800).
      this.arguments.put("sellPrice", sellPrice);
      return this;
    }

    @NonNull
    @SuppressWarnings("unused")
    public ActionMainFragmentToAdvancedCalcFragment setBuyPrice(int buyPrice) {
      this.arguments.put("buyPrice", buyPrice);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A default of 0 for unset values keeps the Bundle complete: with only sellPrice=1000 set,
      // it holds sellPrice 1000 and buyPrice 0.
      if (arguments.containsKey("sellPrice")) {
        int sellPrice = (int) arguments.get("sellPrice");
        __result.putInt("sellPrice", sellPrice);
      } else {
        __result.putInt("sellPrice", 0);
      }
      if (arguments.containsKey("buyPrice")) {
        int buyPrice = (int) arguments.get("buyPrice");
        __result.putInt("buyPrice", buyPrice);
      } else {
        __result.putInt("buyPrice", 0);
      }
      return __result;
    }

    @SuppressWarnings("unused")
    public int getSellPrice() {
      return (int) arguments.get("sellPrice");
    }

    @SuppressWarnings("unused")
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
      ActionMainFragmentToAdvancedCalcFragment that = (ActionMainFragmentToAdvancedCalcFragment) object;
      // Key presence is compared first, so an instance with sellPrice explicitly set to 0 is not
      // equal to one where it was never set.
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
      result = 31 * result + getSellPrice();
      result = 31 * result + getBuyPrice();
      // The prices are folded with multiplier 31 and then the action id, in the same order that
      // equals compares them.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainFragmentToAdvancedCalcFragment(actionId=" + getActionId() + "){"
          + "sellPrice=" + getSellPrice()
          + ", buyPrice=" + getBuyPrice()
          + "}";
    }

    @Override
    public int getActionId() {
      // Navigation graph id of the action from the main menu to the advanced calculator.
      return R.id.action_mainFragment_to_advancedCalcFragment;
    }
  }
}
