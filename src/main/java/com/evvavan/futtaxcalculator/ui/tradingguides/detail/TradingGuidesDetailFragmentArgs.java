/*
 * Turns a navigation Bundle into typed guide arguments: fromBundle copies three string keys into a
 * map and fails on the first one missing, and the getters cast the values back to String.
 */
package com.evvavan.futtaxcalculator.ui.tradingguides.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Reads the "title", "content" and "image" keys that TradingGuidesFragment writes. All three are
 * required.
 */
public class TradingGuidesDetailFragmentArgs implements NavArgs {
  /**
   * Raw map, filled only by fromBundle, each value a non-null String.
   */
  private final HashMap arguments = new HashMap();

  private TradingGuidesDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static TradingGuidesDetailFragmentArgs fromBundle(Bundle bundle) {
    TradingGuidesDetailFragmentArgs __result = new TradingGuidesDetailFragmentArgs();
    // Lets the Bundle unparcel its contents with this class's loader before any value is read.
    bundle.setClassLoader(TradingGuidesDetailFragmentArgs.class.getClassLoader());
    for (String key : new String[] {"title", "content", "image"}) {
      String value = bundle.getString(key);
      // A key that is absent and a key stored as null fail alike; an empty string is accepted.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is missing or null.");
      }
      // The private constructor and this loop are the only way in, so the three @NonNull getters
      // below always find their key.
      __result.arguments.put(key, value);
    }
    return __result;
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public String getContent() {
    return (String) arguments.get("content");
  }

  @NonNull
  public String getImage() {
    return (String) arguments.get("image");
  }
}
