/*
 * Client-side proxy that turns sendEnvelope into a Binder transaction on the wrapped IBinder and
 * reads back the boolean reply.
 */
package awareness;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hiai.awareness.client.AwarenessEnvelope;

final class AwarenessServiceProxy implements AwarenessService {
   private IBinder remote;

   AwarenessServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final boolean sendEnvelope(AwarenessEnvelope envelope) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.huawei.hiai.awareness.service.IAwarenessService");
         // A 1 or 0 presence flag goes before the envelope so the receiver knows whether a
         // parcelled envelope follows; a null envelope sends only the 0.
         if (envelope != null) {
            data.writeInt(1);
            envelope.writeToParcel(data, 0);
         } else {
            data.writeInt(0);
         }
         this.remote.transact(33, data, reply, 0);
         // Rethrows any exception the remote side wrote into the reply before the result is read;
         // a nonzero int then means true.
         reply.readException();
         return reply.readInt() != 0;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
