/*
 * Declares the single method the awareness service calls with a fired fence's envelope.
 */
package awareness;

import android.os.IInterface;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;

/**
 * Binder callback through which the awareness service delivers a fired fence, wrapped in an envelope.
 */
public interface AwarenessEnvelopeCallback extends IInterface {
    void onEnvelopeReceived(AwarenessEnvelope envelope);
}
