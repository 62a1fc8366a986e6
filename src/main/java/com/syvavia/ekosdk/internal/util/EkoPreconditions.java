/*
 * Static checks for ids and id lists that throw IllegalArgumentException with the given name, and
 * return the checked value so a call can wrap an argument inline.
 */
package com.syvavia.ekosdk.internal.util;

import java.util.Collection;

/**
 * Argument checks that fail fast with an IllegalArgumentException naming the argument.
 */
public final class EkoPreconditions {

  private EkoPreconditions() {
  }

  /**
   * An id must be a non-empty string.
   */
  public static String checkValidId(String id, String name) {
    // trim makes whitespace-only ids such as "  " fail too, though a passing id is returned
    // untrimmed.
    if (id == null || id.trim().isEmpty()) {
      throw new IllegalArgumentException(name + " must not be null or empty");
    }
    return id;
  }

  public static String checkValidParameter(String parameter, String name) {
    return checkValidId(parameter, name);
  }

  /**
   * A list of ids must be non-empty and hold only valid ids.
   */
  public static <T extends Collection<String>> T checkValidParameter(T parameters, String name) {
    if (parameters == null || parameters.isEmpty()) {
      throw new IllegalArgumentException(name + " must not be null or empty");
    }
    // Every element is checked and the first bad one throws, with the collection's name in the
    // message.
    for (String parameter : parameters) {
      checkValidId(parameter, name);
    }
    return parameters;
  }
}
