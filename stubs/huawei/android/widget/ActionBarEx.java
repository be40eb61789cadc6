package huawei.android.widget;

import android.util.Log;
import android.widget.Toolbar;

/**
 * Stand-in for the vendor's action bar extension huawei.android.widget.ActionBarEx. The vendor
 * toolbar can move its menu to a split (bottom) bar; the framework Toolbar has no split bar, so
 * its menu stays in the toolbar and forcing the split only logs.
 */
public class ActionBarEx {
    public static void setSplitToolbarForce(Toolbar toolbar, boolean isForced) {
        Log.i("ActionBarEx", "split toolbar " + isForced + " (no split bar here)");
    }
}
