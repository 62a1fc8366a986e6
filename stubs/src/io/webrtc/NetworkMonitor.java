// Stand-in for libwebrtc's NetworkMonitor (native, not served here): observers of the connection type.
package io.webrtc;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    public enum ConnectionType { CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G, CONNECTION_2G, CONNECTION_BLUETOOTH, CONNECTION_NONE }
    public interface NetworkObserver { void onConnectionTypeChanged(ConnectionType connectionType); }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkObserver> observers = new ArrayList<>();

    public static NetworkMonitor getInstance() { return INSTANCE; }
    public synchronized void addObserver(NetworkObserver observer) { observers.add(observer); }
    public synchronized void removeObserver(NetworkObserver observer) { observers.remove(observer); }
    /** Tells each observer of a new connection type. */
    public synchronized void notifyConnectionTypeChanged(ConnectionType type) {
        for (NetworkObserver o : new ArrayList<>(observers)) o.onConnectionTypeChanged(type);
    }
}
