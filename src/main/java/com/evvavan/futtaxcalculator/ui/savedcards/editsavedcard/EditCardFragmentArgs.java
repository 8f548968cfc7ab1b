/*
 * Holds the single integer argument cardId for an edit-card screen and converts it between an
 * Android Bundle and typed access. fromBundle reads the key into a private map and stores 0 when
 * the bundle lacks it. toBundle writes the value back under the same key. getCardId, equals,
 * hashCode and toString all read that map. Builder keeps its own map, can start from a copy of an
 * existing instance's entries, and build hands that map to a private constructor, which copies it
 * again.
 */
package com.evvavan.futtaxcalculator.ui.savedcards.editsavedcard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditCardFragmentArgs implements NavArgs {
  /**
   * Maps argument names to boxed Integers; the map is a raw type, so each read casts back to int.
   */
  private final HashMap arguments = new HashMap();

  private EditCardFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditCardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EditCardFragmentArgs fromBundle(Bundle bundle) {
    EditCardFragmentArgs __result = new EditCardFragmentArgs();
    // Any values the bundle still has to unmarshal are resolved with this app's class loader.
    bundle.setClassLoader(EditCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("cardId")) {
      int cardId;
      cardId = bundle.getInt("cardId");
      __result.arguments.put("cardId", cardId);
    } else {
      // A bundle without cardId still yields a usable value: an empty Bundle gives cardId 0, so
      // getCardId can unbox it.
      __result.arguments.put("cardId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCardId() {
    return (int) arguments.get("cardId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("cardId")) {
      int cardId = (int) arguments.get("cardId");
      __result.putInt("cardId", cardId);
    } else {
      __result.putInt("cardId", 0);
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
    EditCardFragmentArgs that = (EditCardFragmentArgs) object;
    // Key presence is compared before the value, so two instances are equal only when both hold
    // cardId and the numbers match.
    if (arguments.containsKey("cardId") != that.arguments.containsKey("cardId")) {
      return false;
    }
    if (getCardId() != that.getCardId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on cardId, which matches equals: cardId 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getCardId();
    return result;
  }

  @Override
  public String toString() {
    return "EditCardFragmentArgs{"
        + "cardId=" + getCardId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(EditCardFragmentArgs original) {
      // Copies the entries, so later setter calls on this Builder leave the source instance's map
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public EditCardFragmentArgs build() {
      EditCardFragmentArgs result = new EditCardFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCardId(int cardId) {
      this.arguments.put("cardId", cardId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getCardId() {
      return (int) arguments.get("cardId");
    }
  }
}
