/*
 * Relays adapter data-set changes to the indicator, so its dot count follows the pager adapter's
 * item count as read at the moment of each change.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final HwDotsPageIndicator indicator;

    AdapterDataObserver(HwDotsPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onChanged() {
        HwDotsPageIndicator.notifyPageCountChanged(indicator, indicator.viewPager.getAdapter().getCount());
    }
}
