/*
 * Runs MotionAdapter inside a real RecyclerView on a plain activity. The tests check which view
 * holder each bean kind gets, how taps reach the SelectionListener, when rows are enabled, which
 * card background each row shows, and how MotionFrameAnimation behaves with one frame or none.
 * Each test builds its list through list(), which records every listener callback as text in
 * events. The list is then laid out so that bound holders can be fetched by position. A test
 * asserts by comparing events with the callbacks it expects, in order.
 */
package app.motion.tutorial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.motion.settings.MotionInfoBean;

import com.huawei.motionservice.R;
import com.huawei.motionsettings.swing.SwingSmartPerceptionActivityForSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import motion.MotionUtils;
import motion.util.MutableIntPair;

@RunWith(RobolectricTestRunner.class)
public class MotionAdapterTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * events log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The callback log, in arrival order: "click N" for an item tap and "check N true|false" for a
     * switch change.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Returns a list whose rows are already created and bound, so each holder can be read straight
     * away by adapter position.
     */
    private RecyclerView list(MotionInfoBean... beans) {
        // The beans are copied into a mutable ArrayList because Arrays.asList alone gives a
        // fixed-size list.
        MotionAdapter adapter = new MotionAdapter(new ArrayList<>(Arrays.asList(beans)));
        adapter.setListener(new SelectionListener() {
            @Override
            public void onItemClicked(int position) {
                events.add("click " + position);
            }

            @Override
            public void onCheckedChanged(int position, boolean checked) {
                events.add("check " + position + " " + checked);
            }
        });
        // initPadding receives the activity before the adapter is attached and any row is bound.
        adapter.initPadding(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates and binds holders only during layout. Measuring at exactly 480 by
        // 2000 and then laying out makes every test row exist, so findViewHolderForAdapterPosition
        // does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Every helper bean gets type -1. The card test shows that the type is looked up in
     * MotionUtils.getItemGroupMap, so these rows keep -1 unless a test sets another type.
     */
    private static MotionInfoBean bean(Context context, String key, String title, int kind) {
        MotionInfoBean bean = new MotionInfoBean(key, title, null, context, kind);
        bean.setType(-1);
        return bean;
    }

    @Test
    public void eachKindGetsItsRowAndTapsReachTheListenerByPosition() {
        MotionInfoBean letter = bean(activity, "item_wakeup_fling_letter_c_checkbox", "Draw C", 4);
        letter.setSummary("Notes");
        MotionInfoBean footer = bean(activity, "recommend_footer_setting_motion", "Recommended", 8);
        footer.setSubtitle("Air gestures");
        // The expected holders below map row kinds to holders. A divider titled "LETTERS" gives a
        // subheader and one with an empty title gives EmptyViewHolder. Kinds 3, 4, 7 and 8 give
        // the switch, item, radio and footer holders.
        RecyclerView list = list(MotionUtils.createDividerItem(activity, "LETTERS"), bean(activity, "a", "Switch", 3),
                letter, bean(activity, "item_edge_volume_position_left", "Left edge", 7), footer,
                MotionUtils.createDividerItem(activity, ""));
        Class<?>[] holders = {SubheaderViewHolder.class, SwitchViewHolder.class, ItemViewHolder.class,
            RadioViewHolder.class, FooterViewHolder.class, EmptyViewHolder.class};
        for (int i = 0; i < holders.length; i++) {
            assertEquals(holders[i], list.findViewHolderForAdapterPosition(i).getClass());
        }
        ItemViewHolder letterRow = (ItemViewHolder) list.findViewHolderForAdapterPosition(2);
        // The letter row shows both the bean's title and the summary set on it, in the title and
        // subtitle views.
        assertEquals("Draw C Notes", ItemViewHolder.getTitleText(letterRow).getText() + " "
                + ItemViewHolder.getSubtitleText(letterRow).getText());

        // A click on the switch toggles it from off, so the listener gets "check 1 true".
        SwitchViewHolder.getSwitchWidget((SwitchViewHolder) list.findViewHolderForAdapterPosition(1)).performClick();
        ItemViewHolder.getContainer(letterRow).performClick();
        ItemViewHolder.getContainer(letterRow).performClick();
        // Two radio taps give two "click 3" entries, while the letter row's two taps give a single
        // "click 2".
        View radio = RadioViewHolder.getRadioButton((RadioViewHolder) list.findViewHolderForAdapterPosition(3));
        radio.performClick();
        radio.performClick();
        // the letter row's second tap came within 500 ms and is dropped; radio taps are not held back
        assertEquals(Arrays.asList("check 1 true", "click 2", "click 3", "click 3"), events);

        // Tapping the footer summary starts an activity. Robolectric records the intent, and
        // getNextStartedActivity reads it back.
        FooterViewHolder.getSummaryView((FooterViewHolder) list.findViewHolderForAdapterPosition(4)).performClick();
        assertEquals(SwingSmartPerceptionActivityForSettings.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void letterRowsFollowTheDrawSwitchAndCardsRoundOnlyTheirEnds() {
        MotionInfoBean draw = bean(activity, "item_wakeup_draw_switch", "Draw", 3);
        MotionInfoBean tutorial = bean(activity, "edge_volume_tutorial", "Tutorial", 4);
        RecyclerView list = list(draw, bean(activity, "item_wakeup_fling_letter_c_checkbox", "Draw C", 4), tutorial);
        // No selected row has the draw switch key, so the letter row's container is disabled. The
        // tutorial row, which has no letter key, stays enabled.
        assertEquals(false, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_motion_ll).isEnabled());
        assertEquals(true, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_motion_ll).isEnabled());
        draw.setSelected(true);
        // A fresh list is built so the rows are bound again with the now-selected draw switch
        // bean.
        list = list(draw, bean(activity, "item_wakeup_fling_letter_c_checkbox", "Draw C", 4), tutorial);
        assertEquals(true, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_motion_ll).isEnabled());

        // The range 0..2 is stored under key 7. Rows 0 to 2 have type 7, so they expect top,
        // middle and bottom corners. Row 3 has type 0 and expects the fully rounded card.
        MutableIntPair card = new MutableIntPair();
        card.setFirst(0);
        card.setSecond(2);
        MotionUtils.getItemGroupMap().put(7, card);
        MotionInfoBean[] rows = new MotionInfoBean[4];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = bean(activity, "row" + i, "Row " + i, 3);
            rows[i].setType(i < 3 ? 7 : 0);
        }
        list = list(rows);
        int[] backgrounds = {R.drawable.card_top_coner, R.drawable.card_no_coner, R.drawable.card_bottom_coner,
            R.drawable.card_full_coner};
        for (int i = 0; i < backgrounds.length; i++) {
            assertEquals("row " + i, backgrounds[i], Shadows.shadowOf(
                    list.findViewHolderForAdapterPosition(i).itemView.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void aRecycledRowTakesTheStateOfItsNewRowAndReportsNoChange() {
        MotionInfoBean on = bean(activity, "a", "On", 2);
        on.setSelected(true);
        RecyclerView list = list(on, bean(activity, "b", "Off", 2),
                bean(activity, "item_wakeup_fling_letter_c_checkbox", "Draw C", 4), bean(activity, "edge_volume_tutorial", "Tutorial", 4));
        // The holder for the selected row 0 is rebound with the data of the unselected row 1. The
        // empty log shows that the switch flipping during a bind reaches no listener.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals(Arrays.asList(), events);

        RecyclerView.ViewHolder letterRow = list.findViewHolderForAdapterPosition(2);
        // The letter row's disabled holder is rebound to the tutorial row. It becomes enabled, so
        // a recycled holder keeps no enabled state from its old row.
        list.getAdapter().bindViewHolder(letterRow, 3);
        assertEquals(true, letterRow.itemView.findViewById(R.id.item_motion_ll).isEnabled());
    }

    @Test
    public void aOneFrameAnimationKeepsShowingItsFrame() {
        ImageView view = new ImageView(activity);
        MotionFrameAnimation animation = new MotionFrameAnimation(activity, view,
                new int[] {R.drawable.motion_tutorial_tilt_frame2}, new int[] {100});
        animation.startAnimation();
        // 350 ms spans several 100 ms frame durations, so the single frame must still be on screen
        // after the animation has looped or stopped.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.motion_tutorial_tilt_frame2, Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());

        // with no frames, starting and pausing keep the view's own image
        animation = new MotionFrameAnimation(activity, view, new int[0], new int[0]);
        animation.startAnimation();
        animation.pauseAnimation();
        // The image left by the first animation is still there, so an empty frame list never sets
        // or clears the drawable.
        assertEquals(R.drawable.motion_tutorial_tilt_frame2, Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
