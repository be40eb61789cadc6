/*
 * Reacts to the edge volume switch. It stores the switch state as 1 or 0. When enabled, it
 * restores the saved side-slide position; when disabled, it saves the current position and sets it
 * to 0. It then rebuilds the fragment's item list, refreshes the edge volume state, pushes the
 * list into the adapter and reports the state.
 */
package app.motion.tutorial;

import android.content.Context;
import android.widget.CompoundButton;

import motion.MotionUtils;
import motion.util.MotionConfigHelper;

final class EdgeVolumeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MotionScenesSettingFragment fragment;

    EdgeVolumeSwitchListener(MotionScenesSettingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,boolean isChecked){
        int state;
        if(isChecked){
            state = 1;
        }else{
            state = 0;
        }
        MotionUtils.setGestureSwitch(MotionScenesSettingFragment.getHostActivity(fragment), "item_edge_volume_control_switch", state);
        
        Context context = MotionScenesSettingFragment.getHostActivity(fragment);
        if(isChecked){
            // On enable, the saved position is read with 2 passed as the second argument, then
            // applied as the side-slide position.
            int position = MotionUtils.getEdgeVolumePosition(context, 2);
            MotionUtils.setVolumeSideSlidePosition(MotionScenesSettingFragment.getHostActivity(fragment), position);
        }else{
            // On disable, the current position is saved before it is overwritten with 0. Doing it
            // in the other order would save 0 and lose the position a later enable restores.
            MotionUtils.saveEdgeVolumePosition(context, MotionUtils.getVolumeSideSlidePosition(MotionScenesSettingFragment.getHostActivity(fragment)));
            MotionUtils.setVolumeSideSlidePosition(MotionScenesSettingFragment.getHostActivity(fragment), 0);
        }

        // The preferences are rebuilt first, so refreshEdgeVolumeState and replaceItems both work
        // from the new list.
        MotionScenesSettingFragment.setPreferences(fragment, MotionUtils.getMotionScenesItemBeans(MotionScenesSettingFragment.getMotionViewType(fragment), MotionScenesSettingFragment.getHostActivity(fragment)));
        MotionScenesSettingFragment.refreshEdgeVolumeState(fragment);
        MotionScenesSettingFragment.getAdapter(fragment).replaceItems(MotionScenesSettingFragment.getPreferences(fragment));

        MotionConfigHelper.reportEdgePosition(fragment.getActivity(), state);
    }

}
