package com.huawei.uikit.hwdotspageindicator.widget;

/**
 * The view an indicator animation moves (an HwDotsPageIndicator).
 */
interface IndicatorTarget {
}
