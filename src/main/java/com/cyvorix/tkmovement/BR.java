package com.cyvorix.tkmovement;

/**
 * Data binding IDs.
 */
public class BR {
  /**
   * Binding ID 0 refers to all bindable properties at once.
   */
  public static final int _all = 0;
}
