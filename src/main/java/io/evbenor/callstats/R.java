package io.evbenor.callstats;

@SuppressWarnings("WeakerAccess")
public final class R {
  private R() {}
}
