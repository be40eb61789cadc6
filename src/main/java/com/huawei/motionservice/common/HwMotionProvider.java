/*
 * Concrete provider whose only addition is turning a new row id into an item URI, for example
 * appending 7 to CONTENT_URI.
 */
package com.huawei.motionservice.common;

import android.content.ContentUris;
import android.net.Uri;

public class HwMotionProvider extends HwMotionProviderBase {
    protected static final Uri CONTENT_URI = Uri.parse("content://com.huawei.providers.motions/hwmotions");

    @Override
    protected final Uri buildItemUri(long rowId) {
        return ContentUris.appendId(CONTENT_URI.buildUpon(), rowId).build();
    }
}
