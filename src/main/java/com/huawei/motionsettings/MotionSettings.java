/*
 * Settings activity that first repairs missing motion preferences, then styles the window and
 * toolbar and shows one of two settings fragments. When the flip motion has no stored enable state
 * (-1), defaults are written for each motion key still unset. Those defaults come either from the
 * parsed motion config list or from the WakeupDefaults state table, depending on whether MRUtils
 * exposes getMotionDetectionVersionCode. Finger-joint defaults are restored separately when that
 * feature is supported and its setting is absent. A missing easy-wakeup flag is only logged.
 */
package com.huawei.motionsettings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.motiondetection.MRUtils;
import com.huawei.motionservice.R;

import huawei.android.widget.HwToolbar;

import java.util.ArrayList;

import motion.MotionUtils;
import motion.util.MotionConfig;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

import welrotia.MotionConfigUtils;
import welrotia.WakeupDefaults;

import app.motion.settings.MotionSettingFragmentNew;
import app.motion.settings.MotionSettingFragmentOld;

public class MotionSettings extends FragmentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        boolean hasVersionCodeMethod;
        MotionLog.debug("MotionSettings", "onCreate ...... ");
        super.onCreate(bundle);
        MotionUtils.setDisplaySideMode(getWindow());
        Context applicationContext = getApplicationContext();
        // Without an application context the whole restore step is skipped, but the UI setup below
        // still runs.
        if (applicationContext != null) {
            // A state of -1 means no value is stored for the key; an unset flip motion is taken as
            // the sign that motion data was wiped.
            if (MotionConfigUtils.getMotionEnableState(applicationContext, "motion_flip") == -1) {
                MotionLog.error("MotionRestore", "checkMotionDataInit | normal motion data maybe empty ! init db again !");
                // Config-driven defaults are only available when MRUtils provides getMotionDetectionVersionCode
                try {
                    // Only the presence of the method matters: when it is found, the config-file path
                    // is taken.
                    MRUtils.class.getMethod("getMotionDetectionVersionCode", new Class[0]);
                    hasVersionCodeMethod = true;
                } catch (NoSuchMethodException e) {
                    MotionLog.error("MotionUtils", "getMotionDetectionVersionCode not existed");
                    hasVersionCodeMethod = false;
                }
                if (hasVersionCodeMethod) {
                    MotionLog.debug("MotionUtils", "startParseMotionConfigXml : " + System.currentTimeMillis());
                    ArrayList<MotionConfig> motionConfigs = MotionConfigHelper.loadHwMotionConfig();
                    MotionLog.debug("MotionUtils", "stopParseMmotionConfigXml : " + System.currentTimeMillis());
                    int size = motionConfigs.size();
                    for (int i = 0; i < size; i++) {
                        MotionConfig motionConfig = motionConfigs.get(i);
                        // Only keys still reading -1 are saved, so a value the user has already
                        // set is never overwritten; null entries in the parsed list are skipped.
                        if (motionConfig != null && MotionConfigUtils.getMotionEnableState(applicationContext, motionConfig.getKey()) == -1) {
                            MotionConfigHelper.saveMotionConfig(applicationContext, motionConfig);
                        }
                    }
                    MotionLog.debug("MotionUtils", "endMotionConfig: " + System.currentTimeMillis());
                } else {
                    // Each row holds a motion identifier in column 0 and its default enable state
                    // in column 1. For example, a row {x, 1} writes 1 to the key for x, but only
                    // if that key is still unset.
                    int[][] defaultStates = WakeupDefaults.getDefaultStates();
                    for (int i = 0; i < defaultStates.length; i++) {
                        String motionKey = WakeupDefaults.getMotionKey(defaultStates[i][0]);
                        if (MotionConfigUtils.getMotionEnableState(applicationContext, motionKey) == -1) {
                            MotionConfigUtils.setMotionEnableState(applicationContext, motionKey, defaultStates[i][1]);
                        }
                    }
                }
            }
            // This flag is only logged and is not written here; its initialisation is left to the
            // framework.
            if (MotionUtils.isEasyWakeupEnabled() && Settings.Secure.getInt(applicationContext.getContentResolver(), "persist.sys.easyflag", -1) == -1) {
                MotionLog.error("MotionRestore", "checkMotionDataInit | wakeUp motion data maybe empty ! but we must init it in framework !");
            }
            if (MotionUtils.isFingerJointSupported() && Settings.System.getInt(applicationContext.getContentResolver(), "fingersense_smartshot_enabled", -1) == -1) {
                MotionLog.error("MotionRestore", "checkMotionDataInit | fingerJoint motion data maybe empty ! init it again !");
                MotionUtils.restoreFingerJointMotionDefaults(applicationContext, true);
            }
        }
        // The same sub-background color fills the window decor and, below, the navigation bar, so
        // the two match.
        int subBackgroundColor = MotionUtils.getSubBackgroundColor(this);
        getWindow().getDecorView().setBackgroundColor(subBackgroundColor);
        setContentView(R.layout.motion_setting_layout);
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar);
        setActionBar(hwToolbar);
        // mutate() gives this drawable its own state. The status bar takes the toolbar's solid
        // color, and any background that is not a ColorDrawable yields 0, which is transparent.
        Drawable background = hwToolbar.getBackground().mutate();
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(subBackgroundColor);
        // Both fragments are built with empty argument bundles, but only one is committed.
        // isTailoredConfig picks both the fragment and the matching title.
        Bundle oldArguments = new Bundle();
        Fragment oldFragment = new MotionSettingFragmentOld();
        oldFragment.setArguments(oldArguments);
        Bundle newArguments = new Bundle();
        Fragment newFragment = new MotionSettingFragmentNew();
        newFragment.setArguments(newArguments);
        if (MotionUtils.isTailoredConfig()) {
            setTitle(R.string.motion_settings_new);
            getSupportFragmentManager().beginTransaction().replace(R.id.motion_setting_container, newFragment).commit();
        } else {
            setTitle(R.string.motion_settings);
            getSupportFragmentManager().beginTransaction().replace(R.id.motion_setting_container, oldFragment).commit();
        }
        // The action bar here is the HwToolbar set above. Enabling home-as-up is what produces the
        // item handled in onMenuItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onDestroy() {
        MotionLog.debug("MotionSettings", "onDestroy ...... ");
        super.onDestroy();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Items from the options-panel feature, including the up arrow, finish the activity. The
        // item is still passed to the superclass afterwards.
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MotionUtils.finishActivitySafely(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public final void onPause() {
        MotionLog.debug("MotionSettings", "onPause ...... ");
        super.onPause();
    }

    @Override
    protected final void onResume() {
        MotionLog.debug("MotionSettings", "onResume ...... ");
        super.onResume();
    }

    @Override
    protected final void onStart() {
        // setFullScreen is reapplied in every onStart, so full-screen mode is restored each time
        // the activity becomes visible again.
        super.onStart();
        MotionUtils.setFullScreen(this);
    }
}
