/*
 * Sorts either pager child views or ItemInfo records by position. The integer type fixed at
 * construction chooses which of the two the arguments are cast to.
 */
package com.huawei.uikit.hwviewpager.widget;

import android.util.Log;
import android.view.View;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    public ItemComparator(int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public final int compare(Object lhsObject, Object rhsObject) {
        // Type 0 compares Views through their HwViewPager.LayoutParams. Any other type casts both
        // arguments to ItemInfo, so passing Views there throws ClassCastException.
        switch (type) {
            case 0:
                final View lhsView = (View) lhsObject;
                final View rhsView = (View) rhsObject;
                // If either view lacks pager layout params, a warning is logged and the pair is
                // treated as equal instead of being cast.
                if (!(lhsView.getLayoutParams() instanceof HwViewPager.LayoutParams)
                        || rhsView.getLayoutParams() instanceof HwViewPager.LayoutParams == false) {
                    Log.w("HwViewPager", "compare: view compare is not instance of layout params");
                    return 0;
                }
                final HwViewPager.LayoutParams llp = (HwViewPager.LayoutParams) lhsView.getLayoutParams();
                final HwViewPager.LayoutParams rlp = (HwViewPager.LayoutParams) rhsView.getLayoutParams();
                // Decor views sort after page views whatever their positions: decor on the left
                // and non-decor on the right returns 1.
                if (llp.isDecor != rlp.isDecor) {
                    return llp.isDecor ? 1 : -1;
                } else {
                    return llp.position - rlp.position;
                }
            default:
                final ItemInfo lhs = (ItemInfo) lhsObject;
                final ItemInfo rhs = (ItemInfo) rhsObject;
                return lhs.position - rhs.position;
        }
    }
}
