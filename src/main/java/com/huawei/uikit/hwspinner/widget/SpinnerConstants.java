/*
 * Declares no members; it is an empty package-private class.
 */
package com.huawei.uikit.hwspinner.widget;

final class SpinnerConstants {
}
