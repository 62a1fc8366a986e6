/*
 * Holds a base64-encoded bit array plus bit count and hash count, deserialized by Gson, and tests
 * through EkoBloomFilter whether the active user's id might be in it. Separately it throttles
 * repeated work per key: two static LRU caches shared by every instance record when each socket
 * request or string key last passed, and expired() answers true at most once per second per key.
 * equals, hashCode and toString use only the three serialized fields, never the caches.
 */
package com.syvavia.ekosdk;

import android.util.Base64;
import android.util.LruCache;

import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore;
import com.elvivik.socialcloud.sdk.socket.model.SocketRequest;
import com.syvavia.ekosdk.internal.api.hash.EkoBloomFilter;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class EkoFlag {

    private String hash;
    @SerializedName(value = "bits")
    private int bitSize;
    @SerializedName(value = "hashes")
    private int hashSize;
    /**
     * Throttle window in milliseconds; a key passes again only once strictly more than 1000 ms
     * have passed.
     */
    private static final long EXPIRE_TIME = 1000L;
    /**
     * create() returning 0 makes an unseen key read as 0, which expired() treats as first use;
     * capacity is 100 entries, so an evicted key also counts as unseen and passes again.
     */
    private static final LruCache<SocketRequest, Long> timeMapSocket = new LruCache<SocketRequest, Long>(100) {
        @Override
        protected Long create(SocketRequest key) {
            return 0L;
        }
    };
    private static final LruCache<String, Long> timeMapHttp = new LruCache<String, Long>(100) {
        @Override
        protected Long create(String key) {
            return 0L;
        }
    };

    public EkoFlag() {
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String v) {
        hash = v;
    }

    public int getBitSize() {
        return bitSize;
    }

    public void setBitSize(int bitSize) {
        this.bitSize = bitSize;
    }

    public int getHashSize() {
        return hashSize;
    }

    public void setHashSize(int hashSize) {
        this.hashSize = hashSize;
    }

    /**
     * Decodes the hash and builds a new filter on every call, then looks up the user id read from
     * a new SessionLocalDataStore at call time.
     */
    public boolean mightFlaggedByMe() {
        byte[] data = Base64.decode(hash, Base64.DEFAULT);
        return new EkoBloomFilter.Builder(data, bitSize, hashSize)
                .build()
                .mightContains(new SessionLocalDataStore().getActiveUserId());
    }

    /**
     * The timestamp is updated only on a true result, so the window runs from the last pass.
     * Example: calls at 0, 600 and 1200 ms give true (first seen), false (600 is not over 1000)
     * and true (1200 minus 0 is over 1000).
     */
    public boolean expired(SocketRequest socketRequest) {
        long currentTime = DateTime.now().getMillis();
        long lastTime = timeMapSocket.get(socketRequest);
        if (lastTime > 0) {
            boolean expired = currentTime - lastTime > EXPIRE_TIME;
            if (expired) {
                timeMapSocket.put(socketRequest, currentTime);
            }
            return expired;
        } else {
            timeMapSocket.put(socketRequest, currentTime);
            return true;
        }
    }

    /**
     * Same rule as the socket overload but on its own cache, so a string key and a socket request
     * never share a window.
     */
    public boolean expired(String commentId) {
        long currentTime = DateTime.now().getMillis();
        long lastTime = timeMapHttp.get(commentId);
        if (lastTime > 0) {
            boolean expired = currentTime - lastTime > EXPIRE_TIME;
            if (expired) {
                timeMapHttp.put(commentId, currentTime);
            }
            return expired;
        } else {
            timeMapHttp.put(commentId, currentTime);
            return true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // Exact class comparison means an instance of a subclass is never equal to an EkoFlag.
        if (obj.getClass() != getClass()) return false;
        EkoFlag rhs = (EkoFlag) obj;
        return Objects.equal(hash, rhs.hash)
                && Objects.equal(bitSize, rhs.bitSize)
                && Objects.equal(hashSize, rhs.hashSize);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(hash, bitSize, hashSize);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("hash", hash)
                .add("bitSize", bitSize)
                .add("hashSize", hashSize)
                .toString();
    }
}
