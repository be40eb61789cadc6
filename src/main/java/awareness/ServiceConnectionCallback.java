/*
 * The two notifications, readiness and loss, sent by AwarenessClient.
 */
package awareness;

/**
 * Told by AwarenessClient when the awareness service becomes usable and when it is gone.
 */
public interface ServiceConnectionCallback {
    void onConnected();

    void onDisconnected();
}
