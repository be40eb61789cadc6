/*
 * Keeps one binding to the awareness service. connectService binds and stores the callback,
 * onServiceConnected turns the binder into an AwarenessService and reports readiness,
 * registerFence wraps a FenceRequest into an envelope and sends it, and disconnectService unbinds
 * and reports the loss. The callback field doubles as the bound-or-binding flag. service stays
 * null until the binder arrives, so fences sent before then are refused.
 */
package awareness;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;

import motion.util.MotionLog;

/**
 * Binds the awareness service and sends it fence requests as envelopes through AwarenessService.
 * The callback given to connectService hears when the service is usable and when it is gone,
 * including after disconnectService.
 */
public final class AwarenessClient implements ServiceConnection {
    public static final ComponentName SERVICE =
            new ComponentName("com.huawei.hiai", "com.huawei.hiai.awareness.service.AwarenessService");

    private static final String TAG = "AwarenessClient";

    private final Context context;
    private ServiceConnectionCallback callback;
    private AwarenessService service;

    public AwarenessClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public boolean connectService(ServiceConnectionCallback callback) {
        // A second call while bound or binding returns true, keeps the first callback and does not
        // bind again.
        if (this.callback != null) {
            return true;
        }
        this.callback = callback;
        boolean bound = context.bindService(new Intent().setComponent(SERVICE), this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // Cleared after a failed bind so that a later call can try again.
            this.callback = null;
        }
        return bound;
    }

    public boolean disconnectService() {
        ServiceConnectionCallback old = this.callback;
        if (old == null) {
            return false;
        }
        // Cleared before unbinding, so a late onServiceDisconnected finds no callback; the old
        // callback hears exactly one onDisconnected from this method.
        this.callback = null;
        this.service = null;
        context.unbindService(this);
        old.onDisconnected();
        return true;
    }

    public boolean registerFence(FenceRequest request) {
        AwarenessService current = this.service;
        if (current == null || request == null || request.fence == null) {
            MotionLog.error(TAG, "registerFence: not connected or no fence");
            return false;
        }
        AwarenessEnvelope envelope = new AwarenessEnvelope(request.action, request.fence,
                request.envelopeCallback == null ? null : request.envelopeCallback.asBinder(),
                request.fenceCallback == null ? null : request.fenceCallback.asBinder());
        try {
            // Returns the service's own answer; a dead binder counts as failure.
            return current.sendEnvelope(envelope);
        } catch (RemoteException e) {
            MotionLog.error(TAG, "registerFence: service died");
            return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.service = AwarenessServiceStub.asInterface(binder);
        // Readiness is reported only when the binder converts and a callback is still set.
        if (this.service != null && this.callback != null) {
            this.callback.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
        if (this.callback != null) {
            this.callback.onDisconnected();
        }
    }
}
