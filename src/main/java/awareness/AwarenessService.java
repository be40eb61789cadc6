/*
 * Binder interface for handing an awareness envelope to a remote service, which answers with a
 * success flag.
 */
package awareness;

import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;

public interface AwarenessService extends IInterface {
   boolean sendEnvelope(AwarenessEnvelope envelope) throws RemoteException;
}
