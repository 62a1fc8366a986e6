package io.evbenor.socketio;

@SuppressWarnings("WeakerAccess")
public final class R {
  private R() {}
}
