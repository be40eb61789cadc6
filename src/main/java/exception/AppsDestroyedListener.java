/*
 * Callback interface receiving the names of watched processes that have died.
 */
package exception;

import java.util.ArrayList;

/**
 * Told by the motion exception manager which watched processes have died.
 */
public interface AppsDestroyedListener {
    void onAppsDestroyed(ArrayList processNames);
}
