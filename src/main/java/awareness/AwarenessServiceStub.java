/*
 * Resolves an IBinder into an AwarenessService. A same-process object that already implements the
 * interface is returned as is, any other binder is wrapped in AwarenessServiceProxy, and null
 * yields null.
 */
package awareness;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AwarenessServiceStub extends Binder implements AwarenessService {
   public static final int INTERFACE_VERSION = 0;

   public static AwarenessService asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.huawei.hiai.awareness.service.IAwarenessService");
         return (AwarenessService)(localInterface != null && localInterface instanceof AwarenessService ? localInterface : new AwarenessServiceProxy(binder));
      }
   }
}
