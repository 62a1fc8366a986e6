// Stand-in for org.amity.types.ObjectId (an outside library, not served): a 12-byte id (time,
// random, counter) written as 24 hex digits, with the members the code calls.
package org.amity.types;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectId {

  private static final SecureRandom RANDOM = new SecureRandom();
  private static final byte[] PROCESS = new byte[5];
  private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt(0xFFFFFF));

  static {
    RANDOM.nextBytes(PROCESS);
  }

  private final byte[] bytes = new byte[12];

  public ObjectId() {
    int time = (int) (System.currentTimeMillis() / 1000);
    int count = COUNTER.getAndIncrement() & 0xFFFFFF;
    bytes[0] = (byte) (time >> 24);
    bytes[1] = (byte) (time >> 16);
    bytes[2] = (byte) (time >> 8);
    bytes[3] = (byte) time;
    System.arraycopy(PROCESS, 0, bytes, 4, 5);
    bytes[9] = (byte) (count >> 16);
    bytes[10] = (byte) (count >> 8);
    bytes[11] = (byte) count;
  }

  public static ObjectId get() {
    return new ObjectId();
  }

  public String toHexString() {
    StringBuilder sb = new StringBuilder(24);
    for (byte b : bytes) {
      sb.append(String.format("%02x", b & 0xFF));
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return toHexString();
  }
}
