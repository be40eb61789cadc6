/*
 * Shows a non-cancelable dialog that guides the user to edge volume adjustment, with its content
 * chosen by the launching intent's action. onCreate inflates the dialog view and sets button
 * labels and texts per action. showDialog then wires both buttons to
 * RingAdjustDialogClickListener, which reads the stored action back through getAction to decide
 * where the positive button leads. A missing intent, or an empty or unknown action, finishes the
 * page without any dialog. onDestroy dismisses a dialog that is still showing.
 */
package com.huawei.motionsettings.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.motionservice.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import motion.util.MotionLog;
import motion.MotionUtils;

/**
 *  音量调节设置向导
 */
public class RingAdjustVolumeInfo extends Activity {
    /**
     * Shared log tag, also used by RingAdjustDialogClickListener.
     */
    static final String TAG = "RingAdjustVolumeInfo";

    private AlertDialog mDialog;

    private String mPositiveButton;

    private String mNegativeButton;

    /**
     * Action of the launching intent, set once in onCreate and read by the click listener through
     * getAction.
     */
    private String mAction;

    private TextView mTextviewContent;

    private TextView mTextviewOperationPath;

    private View mAdjustDialogView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_recommend_activity_main);
        // Inflated with no parent because showDialog later uses it as the dialog content. The two
        // text views are looked up now so the action switch can fill them before the dialog is
        // built.
        mAdjustDialogView = View.inflate(this, R.layout.ring_adjust_volume_info, null);
        mTextviewContent = mAdjustDialogView.findViewById(R.id.ring_adjust_dialog_desp);
        mTextviewOperationPath = mAdjustDialogView.findViewById(R.id.ring_adjust_dialog_operation_path);

        Intent intent = getIntent();
        if (intent == null) {
            MotionLog.error(TAG, "intent is null");
            MotionUtils.finishActivitySafely(this);
            return;
        }

        mAction = (new SafeIntent(intent)).getAction();
        // TextUtils.isEmpty covers both null and an empty action, and either one ends the page
        // before any dialog is built.
        if (TextUtils.isEmpty(mAction)) {
            MotionLog.error(TAG, "mAction is null");
            MotionUtils.finishActivitySafely(this);
            return;
        }

        // The two timer actions differ only in the description text. Both show the operation path
        // and then write 1 to key_ring_adjust_volume_times. The plain action hides the path and
        // keeps the layout's own content text. Any other action shows no dialog and closes the page.
        switch (mAction) {
            case "com.huawei.motionservice.action.RING_ADJUST_VOLUME_TIMER1":
                mPositiveButton = getResources().getString(R.string.edge_volume_control_try_it_out);
                mNegativeButton = getResources().getString(R.string.edge_volume_control_ok);
                mTextviewContent.setText(getResources().getString(R.string.edge_volume_control_double_click_desc1));
                mTextviewOperationPath.setVisibility(View.VISIBLE);
                mTextviewOperationPath.setText(getResources().getString(
                                               R.string.edge_volume_control_double_click_path));
                showDialog(mPositiveButton, mNegativeButton);
                // Written after the dialog is shown. The value is set to 1 for both timer actions,
                // not incremented.
                Settings.Secure.putInt(getContentResolver(), "key_ring_adjust_volume_times", 1);
                break;
            case "com.huawei.motionservice.action.RING_ADJUST_VOLUME_TIMER2":
                mPositiveButton = getResources().getString(R.string.edge_volume_control_try_it_out);
                mNegativeButton = getResources().getString(R.string.edge_volume_control_ok);
                mTextviewContent.setText(getResources().getString(R.string.edge_volume_control_double_click_desc2));
                mTextviewOperationPath.setVisibility(View.VISIBLE);
                mTextviewOperationPath.setText(getResources().getString(
                                               R.string.edge_volume_control_double_click_path));
                showDialog(mPositiveButton, mNegativeButton);
                Settings.Secure.putInt(getContentResolver(), "key_ring_adjust_volume_times", 1);
                break;
            // Only this action makes the positive button open the in-app tutorial, and here the
            // content text stays as the layout defines it.
            case "com.huawei.motionservice.action.RING_ADJUST_VOLUME":
                mPositiveButton = getResources().getString(R.string.go_to_learn);
                mNegativeButton = getResources().getString(android.R.string.cancel);
                mTextviewOperationPath.setVisibility(View.GONE);
                showDialog(mPositiveButton, mNegativeButton);
                break;
            default:
                MotionLog.debug(TAG, "this action is not match");
                MotionUtils.finishActivitySafely(this);
                break;
        }

    }

    /**
     * Static accessor for the private action field, used by the click listener in the same
     * package. It is meaningful only after onCreate has read the action.
     */
    static String getAction(RingAdjustVolumeInfo info) {
        return info.mAction;
    }

    /**
     * Both buttons share the one inflated view, with type 0 for positive and 1 for negative.
     * Disabling cancellation by outside touch and by back leaves the two buttons as the only way
     * out, and each of them finishes this activity.
     */
    private void showDialog(String positiveButton, String negativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mAdjustDialogView);
        builder.setPositiveButton(positiveButton, new RingAdjustDialogClickListener(this, 0));
        builder.setNegativeButton(negativeButton, new RingAdjustDialogClickListener(this, 1));
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity, for example when the page
        // is finished from elsewhere while the dialog is up.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
