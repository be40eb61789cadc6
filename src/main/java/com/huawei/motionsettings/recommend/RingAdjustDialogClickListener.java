/*
 * Handles both buttons of the volume adjustment dialog. RingAdjustVolumeInfo creates one instance
 * per button: type 0 for positive and 1 for negative. The positive path opens a tutorial chosen by
 * the owner's action, reports an event, dismisses the dialog and finishes the owner. Any other
 * type only dismisses the dialog and finishes the owner, so every button press ends the owner
 * activity.
 */
package com.huawei.motionsettings.recommend;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.motionsettings.tutorial.MotionScenesSettings;

import motion.util.MotionConfigHelper;
import motion.util.MotionLog;
import motion.MotionUtils;

/**
 * setPositiveButton and setNegativeButton listener.
 */
final class RingAdjustDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the tutorial path, and every other value is treated as cancel.
     */
    public final int mButtonType;

    final RingAdjustVolumeInfo owner;

    public RingAdjustDialogClickListener(RingAdjustVolumeInfo ringAdjustVolumeInfo, int buttonType) {
        mButtonType = buttonType;
        owner = ringAdjustVolumeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = null;
        switch (mButtonType) {
            case 0:
                MotionLog.info(RingAdjustVolumeInfo.TAG, "Jump To MotionScenesSettings !");
                // The action is non-empty here, because the owner finishes before showing any
                // dialog when its action is empty. The plain action opens the in-app tutorial with
                // type 40. The two timer actions open the external sidebar tutorial instead.
                if (RingAdjustVolumeInfo.getAction(owner).equals("com.huawei.motionservice.action.RING_ADJUST_VOLUME")) {
                    intent = new Intent(owner.getApplicationContext(), MotionScenesSettings.class);
                    intent.putExtra("motion_tutorial_type", 40);
                    try {
                        owner.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        MotionLog.error(RingAdjustVolumeInfo.TAG, "ActivityNotFoundException !");
                    }
                } else {
                    intent = new Intent();
                    intent.setClassName("com.huawei.android.extdisplay", "com.huawei.android.extdisplay"
                                        + ".sidebars.activity.VolumeAdjustmentTutorialMainActivity");
                    try {
                        owner.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // A failed launch is only logged, and the flow still reports the event and
                        // closes the page.
                        MotionLog.warn(RingAdjustVolumeInfo.TAG,  "VolumeAdjustmentTutorialMainActivity not find");
                    }
                }
                // Reported whether or not the tutorial actually started, since launch failures in
                // both branches are caught and logged.
                MotionConfigHelper.reportEvent170(owner.getApplicationContext());
                dialog.dismiss();
                MotionUtils.finishActivitySafely(owner);
                break;
            default:
                MotionLog.info(RingAdjustVolumeInfo.TAG, "Cancel button of swing grab dialog is pressed!");
                dialog.dismiss();
                MotionUtils.finishActivitySafely(owner);
                break;
        }
    }
}
