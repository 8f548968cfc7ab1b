/*
 * Provides one navigation action out of the edit-trade screen to a create-card screen, carrying
 * only its destination id and no arguments.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.edittrade;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evvavan.futtaxcalculator.R;

public class EditTradeFragmentDirections {
  private EditTradeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditTradeFragmentToCreateCardFragment() {
    return new ActionOnlyNavDirections(R.id.action_editTradeFragment_to_createCardFragment);
  }
}
