/*
 * Holds the single integer argument tradeId for the edit-trade screen, the same key that
 * SavedTradesFragmentDirections writes into its bundle. fromBundle reads the key into a private
 * map and stores 0 when it is absent. toBundle writes the value back under that key. The getter,
 * equals, hashCode and toString read the map. Builder can copy an existing instance's entries, and
 * build passes its map to a private constructor that copies it.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.edittrade;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditTradeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private EditTradeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditTradeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EditTradeFragmentArgs fromBundle(Bundle bundle) {
    EditTradeFragmentArgs __result = new EditTradeFragmentArgs();
    // Any values the bundle still has to unmarshal are resolved with this app's class loader.
    bundle.setClassLoader(EditTradeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tradeId")) {
      int tradeId;
      tradeId = bundle.getInt("tradeId");
      __result.arguments.put("tradeId", tradeId);
    } else {
      // A bundle without tradeId gives 0, so getTradeId can always unbox a value.
      __result.arguments.put("tradeId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getTradeId() {
    return (int) arguments.get("tradeId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tradeId")) {
      int tradeId = (int) arguments.get("tradeId");
      __result.putInt("tradeId", tradeId);
    } else {
      __result.putInt("tradeId", 0);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EditTradeFragmentArgs that = (EditTradeFragmentArgs) object;
    // Equal only when both instances hold tradeId and the numbers match.
    if (arguments.containsKey("tradeId") != that.arguments.containsKey("tradeId")) {
      return false;
    }
    if (getTradeId() != that.getTradeId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on tradeId, which agrees with equals: tradeId 7 gives 31 + 7 = 38.
    result = 31 * result + getTradeId();
    return result;
  }

  @Override
  public String toString() {
    return "EditTradeFragmentArgs{"
        + "tradeId=" + getTradeId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(EditTradeFragmentArgs original) {
      // Copies the entries, so edits on this Builder do not reach the source instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public EditTradeFragmentArgs build() {
      // The constructor copies the map, so later setTradeId calls on this Builder do not change
      // the instance it returns.
      EditTradeFragmentArgs result = new EditTradeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTradeId(int tradeId) {
      this.arguments.put("tradeId", tradeId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getTradeId() {
      return (int) arguments.get("tradeId");
    }
  }
}
