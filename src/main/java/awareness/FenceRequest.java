/*
 * Bundles an action code, the fence and up to two callbacks for AwarenessClient.registerFence,
 * which converts the callbacks to binders. The factories fix the action; the result callback is
 * the one part set afterwards.
 */
package awareness;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;
import com.huawei.hiai.awareness.client.AwarenessFence;

/**
 * One add or remove request for a fence, sent by AwarenessClient.registerFence. An add names the
 * callback the fired fence is delivered to; either kind may name a callback for the request's result.
 */
public final class FenceRequest {
    final int action;
    final AwarenessFence fence;
    final AwarenessEnvelopeCallback envelopeCallback;
    /**
     * Not final, so setFenceCallback may set or replace it until the request is sent.
     */
    AwarenessFenceCallback fenceCallback;

    private FenceRequest(int action, AwarenessFence fence, AwarenessEnvelopeCallback envelopeCallback) {
        this.action = action;
        this.fence = fence;
        this.envelopeCallback = envelopeCallback;
    }

    public static FenceRequest create(AwarenessFence fence, AwarenessEnvelopeCallback envelopeCallback) {
        return new FenceRequest(AwarenessEnvelope.ADD_FENCE, fence, envelopeCallback);
    }

    public static FenceRequest remove(AwarenessFence fence) {
        // A removal carries no envelope callback, so the envelope gets a null binder in that slot.
        return new FenceRequest(AwarenessEnvelope.REMOVE_FENCE, fence, null);
    }

    public void setFenceCallback(AwarenessFenceCallback fenceCallback) {
        this.fenceCallback = fenceCallback;
    }
}
