/*
 * Holds two integer arguments, buyPrice and sellPrice, for a create-trade screen and converts them
 * between an Android Bundle and a private map. fromBundle reads each key on its own and stores 0
 * for any key that is missing. toBundle writes both keys back with the same fallback, so the
 * output bundle has both keys. The getters, equals, hashCode and toString all read that map.
 * Builder keeps its own map, can be seeded from an existing instance, and build hands it to a
 * private constructor that copies the entries.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades.createtrade;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateTradeFragmentArgs implements NavArgs {
  /**
   * Maps argument names to boxed Integers; each getter unboxes its value with an int cast.
   */
  private final HashMap arguments = new HashMap();

  private CreateTradeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CreateTradeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CreateTradeFragmentArgs fromBundle(Bundle bundle) {
    CreateTradeFragmentArgs __result = new CreateTradeFragmentArgs();
    // Any values the bundle still has to unmarshal are resolved with this app's class loader.
    bundle.setClassLoader(CreateTradeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("buyPrice")) {
      int buyPrice;
      buyPrice = bundle.getInt("buyPrice");
      __result.arguments.put("buyPrice", buyPrice);
    } else {
      // Each key falls back on its own: a bundle holding only buyPrice 100 gives buyPrice 100 and
      // sellPrice 0.
      __result.arguments.put("buyPrice", 0);
    }
    if (bundle.containsKey("sellPrice")) {
      int sellPrice;
      sellPrice = bundle.getInt("sellPrice");
      __result.arguments.put("sellPrice", sellPrice);
    } else {
      __result.arguments.put("sellPrice", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getBuyPrice() {
    return (int) arguments.get("buyPrice");
  }

  @SuppressWarnings("unchecked")
  public int getSellPrice() {
    return (int) arguments.get("sellPrice");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("buyPrice")) {
      int buyPrice = (int) arguments.get("buyPrice");
      __result.putInt("buyPrice", buyPrice);
    } else {
      __result.putInt("buyPrice", 0);
    }
    // Both keys are always written, and a missing map entry becomes 0 in the bundle.
    if (arguments.containsKey("sellPrice")) {
      int sellPrice = (int) arguments.get("sellPrice");
      __result.putInt("sellPrice", sellPrice);
    } else {
      __result.putInt("sellPrice", 0);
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
    CreateTradeFragmentArgs that = (CreateTradeFragmentArgs) object;
    // Checks presence and then value for buyPrice, then does the same for sellPrice; the first
    // mismatch returns false.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getBuyPrice();
    // Field order matters. With buyPrice 1 and sellPrice 2 the hash is (31 + 1) * 31 + 2 = 994,
    // while buyPrice 2 and sellPrice 1 give 33 * 31 + 1 = 1024.
    result = 31 * result + getSellPrice();
    return result;
  }

  @Override
  public String toString() {
    return "CreateTradeFragmentArgs{"
        + "buyPrice=" + getBuyPrice()
        + ", sellPrice=" + getSellPrice()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(CreateTradeFragmentArgs original) {
      // Copies the entries, so setter calls on this Builder leave the source instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public CreateTradeFragmentArgs build() {
      // The constructor copies this map, so setter calls made after build do not change the
      // instance already built.
      CreateTradeFragmentArgs result = new CreateTradeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBuyPrice(int buyPrice) {
      this.arguments.put("buyPrice", buyPrice);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSellPrice(int sellPrice) {
      this.arguments.put("sellPrice", sellPrice);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getBuyPrice() {
      return (int) arguments.get("buyPrice");
    }

    @SuppressWarnings("unchecked")
    public int getSellPrice() {
      return (int) arguments.get("sellPrice");
    }
  }
}
