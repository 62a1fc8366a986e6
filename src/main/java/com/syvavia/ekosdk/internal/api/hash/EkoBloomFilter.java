package com.syvavia.ekosdk.internal.api.hash;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/**
 * A Bloom filter sent by the server (for example the users who flagged an object): bitSize bits
 * in data, tested with hashSize hash functions. A member always tests true; a non-member may
 * test true by chance.
 *
 * <p>Bit i of the filter is bit (i % 8) of byte i / 8. The k-th index of a key is
 * (h1 + k * h2) mod bitSize, where h1 and h2 are the two halves of the key's 128-bit MurmurHash3
 * (seed 0) over its UTF-8 bytes.
 */
public final class EkoBloomFilter {

  private final byte[] data;
  private final int bitSize;
  private final int hashSize;

  private EkoBloomFilter(byte[] data, int bitSize, int hashSize) {
    this.data = data;
    this.bitSize = bitSize;
    this.hashSize = hashSize;
  }

  public boolean mightContains(String key) {
    if (key == null || data == null || bitSize <= 0 || hashSize <= 0) {
      return false;
    }
    HashCode hash = Hashing.murmur3_128().hashBytes(key.getBytes(StandardCharsets.UTF_8));
    byte[] bytes = hash.asBytes();
    long h1 = toLong(bytes, 0);
    long h2 = toLong(bytes, 8);
    for (int k = 0; k < hashSize; k++) {
      long combined = h1 + k * h2;
      int index = (int) Long.remainderUnsigned(combined, bitSize);
      int byteIndex = index / 8;
      if (byteIndex >= data.length || (data[byteIndex] & (1 << (index % 8))) == 0) {
        return false;
      }
    }
    return true;
  }

  private static long toLong(byte[] bytes, int offset) {
    long value = 0;
    for (int i = 7; i >= 0; i--) {
      value = (value << 8) | (bytes[offset + i] & 0xFFL);
    }
    return value;
  }

  public static final class Builder {
    private final byte[] data;
    private final int bitSize;
    private final int hashSize;

    public Builder(byte[] data, int bitSize, int hashSize) {
      this.data = data;
      this.bitSize = bitSize;
      this.hashSize = hashSize;
    }

    public EkoBloomFilter build() {
      return new EkoBloomFilter(data, bitSize, hashSize);
    }
  }
}
