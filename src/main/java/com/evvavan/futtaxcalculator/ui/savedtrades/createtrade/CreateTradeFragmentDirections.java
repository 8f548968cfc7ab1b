/*
 * Provides two navigation actions out of the create-trade screen, one to a create-card screen and
 * one to a make-purchase screen; each action carries only its destination id and no arguments.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.createtrade;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

public class CreateTradeFragmentDirections {
  private CreateTradeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSaveTradeFragmentToCreateCardFragment() {
    return new ActionOnlyNavDirections(R.id.action_saveTradeFragment_to_createCardFragment);
  }

  @NonNull
  public static NavDirections actionSaveTradeFragmentToMakePurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_saveTradeFragment_to_makePurchaseFragment);
  }
}
