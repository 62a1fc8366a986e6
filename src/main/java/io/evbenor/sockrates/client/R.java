package io.evbenor.sockrates.client;

@SuppressWarnings("WeakerAccess")
public final class R {
  private R() {}
}
