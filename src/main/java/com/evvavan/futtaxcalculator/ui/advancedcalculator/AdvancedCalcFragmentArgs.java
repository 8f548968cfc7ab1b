/*
 * Carries the integer sellPrice and buyPrice values handed to the advanced calculator screen, kept
 * as boxed entries in one untyped map keyed by argument name. fromBundle reads them out of an
 * Android Bundle and uses 0 for any key the bundle lacks. toBundle writes them back with the same
 * 0 fallback, so a round trip always yields both keys. The nested Builder fills its own map
 * through chained setters and hands it to the private map-taking constructor when build is called.
 * Equality, hashing and the text form all read the values through the two getters.
 */
package com.evvavan.futtaxcalculator.ui.advancedcalculator;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AdvancedCalcFragmentArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private AdvancedCalcFragmentArgs() {
  }

  @SuppressWarnings("unused")
  private AdvancedCalcFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static AdvancedCalcFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AdvancedCalcFragmentArgs __result = new AdvancedCalcFragmentArgs();
    // Setting the class loader before any read lets the Bundle unparcel its contents with this
    // class's loader.
    bundle.setClassLoader(AdvancedCalcFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("sellPrice")) {
      int sellPrice;
      sellPrice = bundle.getInt("sellPrice");
      __result.arguments.put("sellPrice", sellPrice);
    } else {
      // A missing key becomes 0 rather than being left out, so every instance made here holds both
      // entries; a bundle with only sellPrice=500 gives sellPrice 500 and buyPrice 0.
      __result.arguments.put("sellPrice", 0);
    }
    if (bundle.containsKey("buyPrice")) {
      int buyPrice;
      buyPrice = bundle.getInt("buyPrice");
      __result.arguments.put("buyPrice", buyPrice);
    } else {
      __result.arguments.put("buyPrice", 0);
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

  @SuppressWarnings("unused")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Falls back to 0 for an absent key, matching fromBundle, so toBundle followed by fromBundle
    // reproduces the same pair.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AdvancedCalcFragmentArgs that = (AdvancedCalcFragmentArgs) object;
    // Key presence is compared before the value, so two instances differ when only one of them
    // holds the entry.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A 31-multiplier fold: sellPrice 10 and buyPrice 20 give 31*(31*1+10)+20 = 1291.
    result = 31 * result + getSellPrice();
    result = 31 * result + getBuyPrice();
    return result;
  }

  @Override
  public String toString() {
    return "AdvancedCalcFragmentArgs{"
        + "sellPrice=" + getSellPrice()
        + ", buyPrice=" + getBuyPrice()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@SuppressWarnings("unused") @NonNull AdvancedCalcFragmentArgs original) {
      // Copies the source's entries so the builder can change values without touching the original
      // instance.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdvancedCalcFragmentArgs build() {
      AdvancedCalcFragmentArgs result = new AdvancedCalcFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSellPrice(int sellPrice) {
      this.arguments.put("sellPrice", sellPrice);
      return this;
    }

    @NonNull
    public Builder setBuyPrice(int buyPrice) {
      this.arguments.put("buyPrice", buyPrice);
      return this;
    }

    @SuppressWarnings("unused")
    public int getSellPrice() {
      return (int) arguments.get("sellPrice");
    }

    @SuppressWarnings("unused")
    public int getBuyPrice() {
      return (int) arguments.get("buyPrice");
    }
  }
}
