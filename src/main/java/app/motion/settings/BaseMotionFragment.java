/*
 * Base settings screen that lists motion gesture rows in a non-scrolling list inside a scroll view
 * with an attached scrollbar. onCreate builds the adapter and the support list, then lets the
 * subclass fill the adapter through loadItems(), often via setGroupItems, which records each
 * group's index range in a shared map. onCreateView appends footer rows and binds the adapter to
 * the list. Each resume rewrites every row's on/off summary from stored motion state. Row taps and
 * switch toggles both go through handleItemClick, which maps the row key either to a tutorial
 * screen type or to an activity it starts directly.
 */
package app.motion.settings;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.motionservice.R;
import com.huawei.motionsettings.motionabout.FingerJointAboutsActivity;
import com.huawei.motionsettings.tutorial.MotionScenesSettings;
import com.huawei.motionsettings.tutorial.MotionScrollView;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;
import com.huawei.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import java.util.ArrayList;
import java.util.List;

import app.motion.tutorial.MotionAdapter;
import app.motion.tutorial.SelectionListener;

import motion.MotionUtils;
import motion.util.MotionConfigHelper;
import motion.util.MotionEntry;
import motion.util.MotionLog;
import motion.util.MotionsManager;
import motion.util.MutableIntPair;
import welrotia.MotionConfigUtils;

public abstract class BaseMotionFragment extends Fragment implements SelectionListener {
	
	/**
	 * Captured from getActivity() in onCreate; onResume skips its refresh when it is null, and
	 * isSupported passes it to the support checks.
	 */
	protected FragmentActivity mActivity;
	private MotionScrollView scrollView;
	private HwScrollbarView scrollbarView;
	HwSubHeader subHeader;
	View rootView;
	/**
	 * Built in onCreate; onResume creates its own instance for each refresh and does not read this
	 * one.
	 */
	MotionsManager motionHelper = null;
	/**
	 * Filled by getSupportedMotions() before loadItems() runs; isSupported casts the items of such
	 * a list to MotionEntry.
	 */
	ArrayList supportedMotions = null;
	MotionAdapter mAdapter; // 这个 adapter用于初始化内部的ItemList列表，添加分组

	/**
	 * Finds the row at position and acts on its key. Tutorial keys report an event where one
	 * exists and pick a nonzero tutorial type, which launches the scenes activity at the end.
	 * Other keys start their own activity at once and leave the type at 0, so nothing more is
	 * launched. Example: "motion_flip" reports event 101, sets type 1, and starts
	 * MotionScenesSettings with motion_tutorial_type = 1.
	 */
	private void handleItemClick(int position){
		List items = mAdapter.getItems();
		// Drops callbacks for positions the list no longer has, e.g. index 10 when the adapter
		// holds 8 items.
		if (position < 0 || position >= items.size()) {
			MotionLog.info("BaseMotionFragment","position Out of range");
			return;
		}
		
		// getActivity() is null once the fragment is detached, so the click is dropped then.
		Context context = getActivity();
		MotionInfoBean motionInfoBean = (MotionInfoBean)items.get(position);
		if (context == null || motionInfoBean == null){
			MotionLog.error("MotionInfoUtils", "setItemClick context == null or motionInfoBean == null");
			return;
		}
		String prefKey = motionInfoBean.getKey();
		MotionLog.info("MotionInfoUtils", "onPreferenceClick preference.key: " + prefKey);
		
		// Built up front but started only when a nonzero tutorial type is chosen below.
		Intent intent = new Intent(context, MotionScenesSettings.class);
		int tutorialType = 0;
		if ("motion_flip".equals(prefKey)) {
			MotionConfigHelper.reportEvent101(context);
			tutorialType = 1;
		} else if ("motion_pickup".equals(prefKey)) {
			MotionConfigHelper.reportEvent104(context);
			tutorialType = 2;
		} else if ("motion_tilt_lr".equals(prefKey)) {
			MotionConfigHelper.reportEvent114(context);
			tutorialType = 3;
		} else if ("motion_shake".equals(prefKey)) {
			MotionConfigHelper.reportEvent112(context);
			tutorialType = 4;
		} else if ("motion_proximity".equals(prefKey)) {
			MotionConfigHelper.reportEvent107(context);
			tutorialType = 5;
		} else if ("motion_triple_finger".equals(prefKey)) {
			MotionConfigHelper.reportEvent135(context);
			tutorialType = 15;
		} else if ("motion_weakup_double".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick weakup double click");
    		MotionConfigHelper.reportEvent116(context);
            tutorialType = 7;
    	} else if ("motion_weakup_draw".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick weakup draw");
    		MotionConfigHelper.reportEvent122(context);
            tutorialType = 10;
    	} else if ("motion_weakup_flinger".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick weakup flinger");
            tutorialType = 8;
    	} else if ("motion_palm_off_screen".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick palm off screen");
            tutorialType = 9;
    	} else if ("motion_smart_shotcut".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings MOTION_KEY_APPS_SMART_SHOTCUT screen");
            MotionConfigHelper.reportEvent118(context);
            tutorialType = 11;
    	} else if ("motion_split_screen".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings MOTION_KEY_APPS_SPLIT_SCREEN screen");
            MotionConfigHelper.reportEvent120(context);
            tutorialType = 12;
    	} else if ("motion_finger_joint_draw".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick finger joint draw");
    		MotionConfigHelper.reportEvent128(context);
            tutorialType = 13;
    	}else if("motion_finger_joint_about".equals(prefKey)){
    		MotionLog.info("MotionInfoUtils", "prefKey : " + prefKey);
    		Intent aboutIntent = new Intent(context, FingerJointAboutsActivity.class);
    		aboutIntent.putExtra("motion_tutorial_type", 13);
    		try {
    			context.startActivity(aboutIntent);
    		} catch (ActivityNotFoundException e) {
    			  MotionLog.error("MotionInfoUtils", "activity not found");
    			} catch (Exception e) {
    				MotionLog.error("MotionInfoUtils", "Exception start e : " + e.getClass());
    			}
    	}
    	else if ("motion_finger_screen_shot".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick finger jscreen shot");
            tutorialType = 17;
    	} else if ("motion_finger_screen_recording".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick finger screen recrding");
            tutorialType = 18;
    	} else if ("motion_finger_split_screen_new".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick finger split screen new");
            tutorialType = 19;
    	} else if ("motion_on_screen".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick finger on screen");
            tutorialType = 20;
    	} else if ("motion_muting_reduce_call".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick reduce call");
            tutorialType = 21;
    	} else if ("motion_quick_call".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick quick call");
            tutorialType = 22;
    	} else if ("motion_voice_assistant".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick voice assistant");
            // Starts another app's activity by explicit class name; a failed start is logged, not
            // thrown.
            Intent wakeUpIntent = new Intent();   
            wakeUpIntent.setClassName("com.android.settings", "com.android.settings.hivoice.activity.WakeUpKeyStrokeActivity");   
            try {
            	context.startActivity(wakeUpIntent);
            } catch (ActivityNotFoundException e) {
            	  MotionLog.error("MotionInfoUtils", "activity not found");
            	} catch (Exception e) {
            		MotionLog.error("MotionInfoUtils", "Exception start e : " + e.getClass());
            	}
    	} else if ("motion_screen_snapshot".equals(prefKey)){
			MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick camera");  
			Intent cameraIntent = new Intent();
			cameraIntent.setAction("com.huawei.camera.RAPID");
			cameraIntent.setPackage("com.huawei.camera");
			try{
				context.startActivity(cameraIntent);
			} catch (ActivityNotFoundException e){
				MotionLog.error("MotionInfoUtils", "Exception: start camera error");
			}
    	} else if ("motion_qucik_access_menu".equals(prefKey)){
			MotionLog.verbose("MotionInfoUtils", "MotionSettings onPreferenceClick quickAccessMenu");
			Intent quickAccessMenuIntent =new Intent();
			quickAccessMenuIntent.putExtra("is_enter_setting", true);
			// NEW_TASK and CLEAR_TOP start the menu's settings screen in its own task and close
			// activities above an existing instance of it.
			quickAccessMenuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			quickAccessMenuIntent.setClassName("com.huawei.hwquickaccessmenu", "com.huawei.quickmenu.view.activities.FirstUseSettingsActivity");
			try{
				context.startActivity(quickAccessMenuIntent);
			} catch (ActivityNotFoundException e){
				MotionLog.error("MotionInfoUtils", "Exception: start quickAccessMenu error" + e.getClass());
			}
    	} else if ("fingerprint_key_features".equals(prefKey)) {
    		MotionLog.verbose("MotionInfoUtils", "MotionSettings fingerprint_key_features");
    		Intent fingerprintsKeyQuickActivityIntent =new Intent();
			fingerprintsKeyQuickActivityIntent.setComponent(new ComponentName("com.huawei.hwquickaccessmenu", "com.huawei.quickmenu.view.activities.FingerprintsKeyQuickActivity"));
			try {
				context.startActivity(fingerprintsKeyQuickActivityIntent);
			} catch (ActivityNotFoundException e) {
				MotionLog.error("MotionInfoUtils", "Exception: start FingerprintsKeyQuickActivity error");
			}
    	}  else if ("beckon_switch_setting".equals(prefKey)) {
            MotionLog.verbose("MotionInfoUtils", "onPreferenceClick hibeckon");
            Intent beckonGestureIntent = new Intent();
            beckonGestureIntent.setComponent(new ComponentName("com.huawei.devicemanager",
                    "com.huawei.devicemanager.hibeckon.activity.SwitchBeckonActivity"));
            try {
                context.startActivity(beckonGestureIntent);
            } catch (ActivityNotFoundException e) {
                MotionLog.error("MotionInfoUtils", "Exception: start beckon activity error");
            }
        } else {
    		// Unknown keys only log; tutorialType stays 0 and nothing opens.
    		MotionLog.error("MotionInfoUtils", "UNKNOWN_MOTION");
    	}
		
		if (tutorialType != 0) {
			intent.putExtra("motion_tutorial_type", tutorialType);
		}
		try{
			// Reads the extra back, so the intent starts only when a nonzero type was set; any
			// launch failure is logged rather than ending the click handler with an exception.
			if (intent.getIntExtra("motion_tutorial_type", 0) != 0) {
				context.startActivity(intent);
			}
		} catch (Exception e){
			MotionLog.error("MotionInfoUtils", "Exception: start activity error");
		}
	}
	
	// 可能有分组，也有可能没有分组
	public final void setGroupItems(int group, List data) {
		// Appends data at the end of the adapter and stores the inclusive index range of the new
		// rows under group in MotionUtils' shared group map. Example: with 5 rows present and 3
		// added, the pair is (5, 7). Null or empty data, or no adapter yet, adds nothing and
		// records no range.
		if (data == null || data.isEmpty() || mAdapter == null) {
			MotionLog.info("BaseMotionFragment","set group is error");
			return;
		}
		
		MutableIntPair pair = new MutableIntPair();
		int start = mAdapter.getItems().size() ; // 首先获取已经有的数目
		pair.setFirst(start);
		mAdapter.addItems(data);
		// Last index after the append, the inclusive end of the group.
		pair.setSecond(mAdapter.getItems().size() - 1);
		MotionUtils.getItemGroupMap().put(group, pair);
	}
	
    /**
     * A few keys are checked against device features, installed apps or stored state. Every other
     * key counts as supported when it contains the key of some MotionEntry in motions. An empty
     * motions makes those keys unsupported, and a null prefKey is supported whenever motions has
     * an entry.
     */
    final boolean isSupported(String prefKey,ArrayList motions) {
    	
    	if ("motion_voice_assistant".equals(prefKey)) {
    		Context context = mActivity;
    		MotionLog.info("MotionSupportUtils", "getSupportVoiceAssistant");
    		if (context != null) {
    			// Outside Chinese locales any of three routes counts: the first check when
    			// isGmsDevice() holds and the search package resolves, a third-party voice app, or
    			// the overseas assistant when its provider reports IS_SUPPORT and its package
    			// resolves. Every route also needs sSupportVoiceKey.
    			if (MotionUtils.isNotChineseLocale()) {
    				if (MotionUtils.isGmsDevice() && MotionUtils.sSupportVoiceKey
    						&& MotionUtils.isPackageResolvable(context, "com.google.android.googlequicksearchbox")) {
    					return true;
    				}
    				MotionLog.info("MotionSupportUtils", "isSupportPowerWakeUpAssistant");
    				// 查询海外语音助手是否支持电源键唤醒
    				Bundle bundle = null;
    				// A provider the system does not know throws IllegalArgumentException; the
    				// bundle then stays null and wake-up counts as unsupported.
    				try {
    					bundle = context.getContentResolver().call(
    							Uri.parse("content://com.huawei.hiassistantoversea.setting.search.SearchSupportedProvider"),
    							"checkVoiceSupport", null, null);
    				} catch (IllegalArgumentException e) {
    					MotionLog.error("MotionSupportUtils", "uri is not known");
    				}
    				boolean wakeUpSupported;
    				if (bundle == null) {
    					wakeUpSupported = false;
    				} else {
    					MotionLog.info("MotionSupportUtils", "bundle = " + bundle.getBoolean("IS_SUPPORT", false));
    					wakeUpSupported = bundle.getBoolean("IS_SUPPORT", false);
    				}
    				boolean assistantInstalled = wakeUpSupported && MotionUtils.sSupportVoiceKey
    						&& MotionUtils.isPackageResolvable(context, "com.huawei.hiassistantoversea");
    				if ((MotionUtils.isSupport3rdVoice(context) && MotionUtils.sSupportVoiceKey)
    						|| assistantInstalled) {
    					return true;
    				}
    			} else if (MotionUtils.sSupportVoiceKey) {
    				// In a Chinese locale support needs sSupportVoiceKey and a resolvable local
    				// assistant package; without the flag the code falls through to false.
    				return MotionUtils.isPackageResolvable(context, "com.huawei.vassistant");
    			}
    		}
    		return false;
    	}else if ("motion_screen_snapshot".equals(prefKey)) {
    		// The fast-capture system property defaults to true, so when it is unset the result
    		// rests on mActivity and the package check.
    		return mActivity != null && MotionUtils.isPackageResolvable(mActivity, "com.huawei.camera")
    				&& SystemPropertiesEx.getBoolean("ro.hwcamera.fastcapture", true);
    	} else if ("motion_qucik_access_menu".equals(prefKey)) {
    		return MotionUtils.isQuickAccessMenuInstalled(mActivity);
    	} else if ("fingerprint_key_features".equals(prefKey)) {
    		return MotionUtils.isFingerprintXKeySupported(mActivity);
    	}else if ("motion_triple_finger".equals(prefKey)) {
            if (!MotionUtils.isTripleFingerSupported()) {
                return false;
            }
            // Only a stored state of exactly 1 returns true; 0 or any other value returns false
            // even when the hardware supports the gesture.
            int tripleFingerState = MotionConfigUtils.getMotionEnableState(
                    mActivity.getApplicationContext(), "motion_triple_finger");
            if (tripleFingerState == 1) {
                return true;
            } else {
                return false;
            }
        }
    	// Substring match: a key such as "motion_flip_x" would match an entry keyed "motion_flip".
    	for (Object item : motions) {
			MotionEntry entry = (MotionEntry)item;
			if (prefKey == null || prefKey.contains(entry.getKey())) {
				return true;
			}
		}
		
		return false;
	}
	
    @Override
    public final void onCheckedChanged(int position,boolean checked){
    	// The checked value is ignored; toggling a row's switch opens the same screen as tapping
    	// the row.
    	handleItemClick(position);
    }
    
    // 列表Item被点击
    @Override
    public final void onItemClicked(int position){
    	handleItemClick(position);
    }
    
    // 向adapter中加载列表项
    abstract void loadItems();
	
	@Override
	public final void onResume(){
		// Tailored configs skip the summary refresh entirely and only call through to super.
		if (!MotionUtils.isTailoredConfig()) {
			MotionLog.info("BaseMotionFragment","updatePreferenceState");
			if (mActivity == null || mAdapter == null) {
				MotionLog.info("BaseMotionFragment","updatePreferenceState context == null || motionAdapter == null");
				// The early return still calls super.onResume(), which Fragment requires on every
				// path.
				super.onResume();
				return;
			}
		
			// A new manager for each resume, so summaries reflect the state stored at this moment.
			MotionsManager motionHelper = new MotionsManager(mActivity);
			for (MotionInfoBean itemBean : (List<MotionInfoBean>) mAdapter.getItems()) {
				// Rows of kind 5 or 6, and rows with an empty key, keep whatever summary they had.
				if (itemBean.getKind() == 6 || itemBean.getKind() == 5) {
					continue;
				}
				String prefKey = itemBean.getKey();
				if (TextUtils.isEmpty(prefKey)) {
					continue;
				}
				
				int state;
				
				// Wake-up gestures read a boolean mapped to 1 or 0; smart shortcut, split screen
				// and finger joint drawing read a stored state; every other key asks the manager
				// by prefix. getSwitchStateText turns the state into the summary text.
				if (prefKey.contains("motion_weakup_double")
						|| prefKey.contains("motion_palm_off_screen")
						|| prefKey.contains("motion_weakup_draw")) {
					state =  MotionUtils.isWakeupMotionEnabled(mActivity, prefKey)? 1 : 0;
					
					MotionLog.verbose("BaseMotionFragment", "state = === " + state);
				} else if (prefKey.contains("motion_smart_shotcut")
						|| prefKey.contains("motion_split_screen")
						|| prefKey.contains("motion_finger_joint_draw")) {
					state = MotionUtils.getMotionState(mActivity, prefKey);
				} else {
					state = motionHelper.getMotionStateByPrefix(prefKey);
				}
			
				itemBean.setSummary(MotionUtils.getSwitchStateText(mActivity, state));
			}
		
			// 更新数据
			mAdapter.notifyDataSetChanged();
		}
	    // Reached after a normal refresh and on the tailored path; the early return above calls
	    // super itself.
	    super.onResume();
    }
    
    /**
     * Relies on onCreate having created and filled the adapter. The footer rows are appended after
     * everything loadItems() added, with the first view only: a view made again keeps them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	// Computed before rootView is overwritten below; after the first call the field is never
    	// null again for this instance.
    	boolean isFirstView = rootView == null;
    	rootView = inflater.inflate(R.layout.fragment_motion_settings_new, container, false);
    	
    	subHeader = rootView.findViewById(R.id.fragment_motion_setting_subheader);
    	MotionUtils.setToolbarSafePadding(subHeader);
    	
    	// 底部 间断空白
    	if(isFirstView && MotionUtils.isTailoredConfig() && MotionUtils.isSwingSupported()
    			&& MotionUtils.isSwingGestureEnabled(1)){
    		mAdapter.getItems().add(MotionUtils.createDividerItem(getActivity(), ""));
    		MotionInfoBean info = new MotionInfoBean("recommend_footer_setting_motion", MotionUtils.getStringSafe(getActivity(), R.string.motion_recommend_title)
    				, MotionUtils.getStringSafe(getActivity(), R.string.swing_motion_title)
    				, getActivity(), 8);
    		mAdapter.getItems().add(info);
    	}
    	if (isFirstView) {
    		// The header item goes last, after anything loadItems() added and any swing rows.
    		mAdapter.getItems().add(MotionUtils.createHeaderItem(getActivity()));
    	}
    	
    	// 使用Adapter
    	RecyclerView.LayoutManager layoutManager = new NonScrollLinearLayoutManager(getActivity());
    	subHeader.p(layoutManager);
    	// Padding and listener are set on each new view; setListener routes taps and toggles back
    	// into handleItemClick through onItemClicked and onCheckedChanged.
    	mAdapter.initPadding(mActivity);
    	subHeader.o(mAdapter);
    	mAdapter.setListener(this);
    	
    	// 添加 滚动条
        scrollView = rootView.findViewById(R.id.fragment_motion_setting_scrollview);
        scrollbarView = rootView.findViewById(R.id.fragment_motion_setting_scrollbar);
        MotionUtils.setSafeMargins(scrollbarView);
    	new scrollbar.ScrollbarAttacher().attachScrollbar(scrollView, scrollbarView);
    	
    	return rootView;
    }
    
	/**
	 * Order matters: the adapter and supportedMotions must exist before loadItems() fills them, and
	 * onCreateView later reads the filled adapter.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// 初始化 Activity
		mActivity = getActivity();
		mAdapter = new MotionAdapter();
		motionHelper = new MotionsManager(getActivity());
		supportedMotions = motionHelper.getSupportedMotions();
		// 然后加载Item到List里面
		loadItems();
		super.onCreate(savedInstanceState);
	}
}
