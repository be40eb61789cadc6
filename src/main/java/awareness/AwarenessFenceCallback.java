/*
 * Declares the one method the awareness service calls with a fence request's result.
 */
package awareness;

import android.os.IInterface;

import com.huawei.hiai.awareness.client.AwarenessResult;

/**
 * Binder callback through which the awareness service reports the outcome of a fence request.
 */
public interface AwarenessFenceCallback extends IInterface {
    void onResult(AwarenessResult result);
}
