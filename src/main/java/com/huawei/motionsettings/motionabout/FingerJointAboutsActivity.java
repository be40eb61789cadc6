/*
 * Shows the knuckle gesture about page. onCreate inflates the layout, colours the status bar to
 * match the toolbar and turns on the up arrow. onMenuItemSelected finishes the page for any
 * options-panel item, the up arrow included, and then passes the event on.
 */
package com.huawei.motionsettings.motionabout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.huawei.motionservice.R;

import huawei.android.widget.HwToolbar;

import motion.MotionUtils;

/**
 * 指关节手势 - 关于页面
 *
 */
public class FingerJointAboutsActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_joint_about);
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        Drawable drawable = toolbar.getBackground().mutate();
        // The status bar takes the toolbar's colour only when the toolbar background is a plain
        // ColorDrawable. Any other drawable gives 0, which is a fully transparent status bar.
        int color = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
        getWindow().setStatusBarColor(color);
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        MotionUtils.setDisplaySideMode(getWindow());
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MotionUtils.finishActivitySafely(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
