package com.cyvorix.tkmovement;

/**
 * An empty public class used by data binding.
 */
public class DataBindingTriggerClass {
}
