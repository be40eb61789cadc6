/*
 * Feeds a RecyclerView from a list of MotionInfoBean rows. getItemViewType returns each row's
 * kind, and onCreateViewHolder inflates a layout and holder for kinds 1 to 10. onBindViewHolder
 * fills the holder, chooses card corners from the row's group range, and sets dividers, listeners
 * and the enabled state. While binding, the rows for the wakeup and finger joint draw switches
 * record their selected state in fields, and ItemViewHolder rows bound afterwards read those
 * fields, so binding order affects the result. Listeners get the adapter, holder and position, and
 * reach the selection listener and last click time through static accessors.
 */
package app.motion.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.motion.settings.MotionInfoBean;

import com.huawei.motionservice.R;

import motion.MotionUtils;
import motion.util.MotionLog;
import motion.util.MutableIntPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selected state of the wakeup draw switch row, as last seen by onBindViewHolder. It stays
     * false until that row binds.
     */
    private boolean wakeupDrawEnabled;
    /**
     * Selected state of the finger joint draw switch row, updated only when that row binds.
     */
    private boolean fingerJointDrawEnabled;
    /**
     * Raw list of rows. With the one-argument constructor it is the caller's own list, and
     * getItems returns it as is.
     */
    private List items;
    /**
     * Start padding in pixels applied to subheaders. It is 0 until initPadding runs with a
     * context.
     */
    private int padding;
    private SelectionListener listener;
    /**
     * Set by hideEmptyRows and never cleared here. While set, rows whose type is 0 lose their
     * divider in every holder kind.
     */
    private boolean emptyRowsHidden;
    /**
     * Last click time, kept here for the click listeners, which read and write it through the
     * static accessors.
     */
    private long lastClickTime;
    /**
     * Keys of ItemViewHolder rows that stay enabled whatever the draw switch states are.
     */
    private String[] alwaysEnabledKeys;

    public MotionAdapter(){
        this(new ArrayList(10));
    }

    public MotionAdapter(List items) {
        this.wakeupDrawEnabled = false;
        this.fingerJointDrawEnabled = false;
        this.emptyRowsHidden = false;
        this.lastClickTime = 0L;
        this.alwaysEnabledKeys = new String[]{"motion_finger_joint_about", "edge_volume_tutorial", "item_swing_tutorial_slide", "item_swing_tutorial_grab", "item_swing_tutorial_pressure", "motion_voice_assistant", "item_space_sliding_switch", "item_grab_screen_capture_switch", "item_space_pressure_switch"};

        this.items = items;
    }

    /**
     * Static accessors let the listener classes in this package reach adapter state.
     */
    static SelectionListener getListener(MotionAdapter adapter) {
        return adapter.listener;
    }

    static long getLastClickTime(MotionAdapter adapter) {
        return adapter.lastClickTime;
    }

    static void setLastClickTime(MotionAdapter adapter, long lastClickTime) {
        adapter.lastClickTime = lastClickTime;
    }

    /**
     * Appends to the shared list and redraws all rows, since notifyDataSetChanged is used rather
     * than a ranged notify.
     */
    public final void addItem(MotionInfoBean item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public final void addItems(List preferences) {
        this.items.addAll(preferences);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are cleared and copied
     * in. The argument must be a different list from getItems(), because clearing first would
     * empty it before the copy.
     */
    public final void replaceItems(List list) {
        if (list == null) {
            return;
        }
        MotionLog.info("MotionAdapter", "datas : " + list.size());
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public final List getItems() {
        return this.items;
    }

    /**
     * Inflates a spliter view without a parent and binds it through an EmptyViewHolder, so it gets
     * the card background chosen for the item at position. The position must be valid, because
     * binding reads that item.
     */
    public final View createSpliterView(int position, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hwsubheader_spliter, null, false);
        this.onBindViewHolder(new EmptyViewHolder(view), position);
        return view;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions outside the list give -1 instead of throwing. Valid rows report the bean's
        // kind, which selects the layout in onCreateViewHolder.
        return position >= 0 && position < getItemCount() ? ((MotionInfoBean)this.items.get(position)).getKind() : -1;
    }


    public final void hideEmptyRows() {
        this.emptyRowsHidden = true;
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public final void initPadding(Context context) {
        if (context == null) {
            return;
        }

        // A null context leaves the padding at its previous value.
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.motion_subheader_padding_start);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read before any holder check, so every holder, including an EmptyViewHolder,
        // needs a valid position.
        MotionInfoBean item = (MotionInfoBean)this.items.get(position);
        // Footer rows set their title, summary and recommend click listener, then return before
        // any of the card, divider and switch handling below.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            Context context = holder.itemView.getContext();
            FooterViewHolder.getTitleView(footerHolder).setText(item.getTitle());
            FooterViewHolder.getSummaryView(footerHolder).setText(item.getSubtitle());
            FooterViewHolder.getSummaryView(footerHolder).setOnClickListener(new RecommendClickListener(item, context));
            return;
        }

        int type = item.getType();
        // The group for the row's type holds its first and last positions. For a group (3, 5),
        // position 3 gets top corners, 4 no corners and 5 bottom corners. A group whose first and
        // last are equal keeps full corners.
        MutableIntPair group = (MutableIntPair)MotionUtils.getItemGroupMap().get(type);
        int bgResId = R.drawable.card_full_coner;
        // With no group, type -1 keeps whatever background the view already has, and any other
        // type gets full corners.
        if (group == null) {
            if (type != -1) {
                View itemView = holder.itemView;
                itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.card_full_coner, itemView.getContext().getTheme()));
            }
        } else {
            View itemView = holder.itemView;
            boolean isFirst = position == group.getFirst();
            boolean isLast = position == group.getSecond();
            Resources resources = itemView.getContext().getResources();
            // bgResId starts as full corners and is kept only when the row is both first and last.
            if (isFirst) {
                if (!isLast) {
                    bgResId = R.drawable.card_top_coner;
                }
            } else {
                bgResId = isLast ? R.drawable.card_bottom_coner : R.drawable.card_no_coner;
            }

            itemView.setBackground(resources.getDrawable(bgResId, itemView.getContext().getTheme()));
        }

        boolean isItemHolder = holder instanceof ItemViewHolder;
        // Plain item and two-line rows also paint their inner item_motion_bg view with the rounded
        // rectangle.
        if (isItemHolder || holder instanceof TwoLineViewHolder) {
            View bgView = holder.itemView.findViewById(R.id.item_motion_bg);
            bgView.setBackground(bgView.getContext().getResources().getDrawable(R.drawable.card_round_rectangle_bg));
        }

        // The draw switch states are captured here as their rows bind. ItemViewHolder rows bound
        // before the switch rows use the earlier values.
        if ("item_wakeup_draw_switch".equals(item.getKey())) {
            this.wakeupDrawEnabled = item.isSelected();
        }

        if ("item_finger_joint_draw_switch".equals(item.getKey())) {
            this.fingerJointDrawEnabled = item.isSelected();
        }

        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchHolder = (SwitchViewHolder)holder;
            SwitchViewHolder.getTitleText(switchHolder).setText(item.getTitle());
            // Detaching the listener first keeps setChecked from firing the listener left on this
            // recycled holder by its previous row.
            SwitchViewHolder.getSwitchWidget(switchHolder).setOnCheckedChangeListener(null);
            SwitchViewHolder.getSwitchWidget(switchHolder).setChecked(item.isSelected());
            // The last row never shows a divider. Other rows show one only when the bean is not
            // visible. The watch-screen key, and type-0 rows while empty rows are hidden, force it
            // gone.
            if (position == this.getItemCount() - 1) {
                SwitchViewHolder.getDivider(switchHolder).setVisibility(View.GONE);
            } else {
                SwitchViewHolder.getDivider(switchHolder).setVisibility(!item.isVisible() ? View.VISIBLE : View.GONE);
            }

            if (item.getKey().equals("item_watch_screen_reduce_volume")) {
                SwitchViewHolder.getDivider(switchHolder).setVisibility(View.GONE);
            }

            if (this.emptyRowsHidden && item.getType() == 0) {
                SwitchViewHolder.getDivider(switchHolder).setVisibility(View.GONE);
            }

            // Single-line switch rows pass mode 1 to CheckedChangeListener, while two-line switch
            // rows pass 0.
            SwitchViewHolder.getSwitchWidget(switchHolder).setOnCheckedChangeListener(new CheckedChangeListener(this, holder, position, 1));
        }

        if (holder instanceof TwoLineViewHolder) {
            TwoLineViewHolder twoLineHolder = (TwoLineViewHolder)holder;
            // Two-line rows use PageChangeClickListener with mode 2, plain item rows use 0 and
            // radio rows use 1.
            TwoLineViewHolder.getContainer(twoLineHolder).setOnClickListener(new PageChangeClickListener(this, holder, position, 2));
            TwoLineViewHolder.getTitleText(twoLineHolder).setText(item.getTitle());
            TwoLineViewHolder.getSummaryText(twoLineHolder).setText(item.getSubtitle());
            TwoLineViewHolder.getDivider(twoLineHolder).setVisibility(!item.isVisible() ? View.VISIBLE : View.GONE);
            if (this.emptyRowsHidden && item.getType() == 0) {
                TwoLineViewHolder.getDivider(twoLineHolder).setVisibility(View.GONE);
            }

            // The extra text line appears only when the summary is non-empty, for example hidden
            // for null or "".
            if (!TextUtils.isEmpty(item.getSummary())) {
                TwoLineViewHolder.getSubtitleText(twoLineHolder).setVisibility(View.VISIBLE);
                TwoLineViewHolder.getSubtitleText(twoLineHolder).setText(item.getSummary());
            } else {
                TwoLineViewHolder.getSubtitleText(twoLineHolder).setVisibility(View.GONE);
            }
        }

        if (holder instanceof SwitchTwoLineViewHolder) {
            SwitchTwoLineViewHolder switchTwoLineHolder = (SwitchTwoLineViewHolder)holder;
            // Two-line switch rows show a divider whatever the bean's visibility, except on the
            // last row and on type-0 rows while empty rows are hidden.
            SwitchTwoLineViewHolder.getDivider(switchTwoLineHolder).setVisibility(View.VISIBLE);
            if (position == this.getItemCount() - 1) {
                SwitchTwoLineViewHolder.getDivider(switchTwoLineHolder).setVisibility(View.GONE);
            }

            if (this.emptyRowsHidden && item.getType() == 0) {
                SwitchTwoLineViewHolder.getDivider(switchTwoLineHolder).setVisibility(View.GONE);
            }

            SwitchTwoLineViewHolder.getTitleText(switchTwoLineHolder).setText(item.getTitle());
            SwitchTwoLineViewHolder.getSummaryText(switchTwoLineHolder).setText(item.getSubtitle());
            // The previous row's listener goes first, so setChecked reports no change
            SwitchTwoLineViewHolder.getSwitchWidget(switchTwoLineHolder).setOnCheckedChangeListener(null);
            SwitchTwoLineViewHolder.getSwitchWidget(switchTwoLineHolder).setChecked(item.isSelected());
            SwitchTwoLineViewHolder.getSwitchWidget(switchTwoLineHolder).setOnCheckedChangeListener(new CheckedChangeListener(this, holder, position, 0));
        }

        if (isItemHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            // Plain item rows show getSummary as their subtitle, whereas two-line rows put
            // getSubtitle there.
            ItemViewHolder.getTitleText(itemHolder).setText(item.getTitle());
            ItemViewHolder.getSubtitleText(itemHolder).setText(item.getSummary());
            ItemViewHolder.getContainer(itemHolder).setOnClickListener(new PageChangeClickListener(this, holder, position, 0));
            ItemViewHolder.getDivider(itemHolder).setVisibility(!item.isVisible() ? View.VISIBLE : View.GONE);
            if (position == this.getItemCount() - 1) {
                ItemViewHolder.getDivider(itemHolder).setVisibility(View.GONE);
            }

            if (this.emptyRowsHidden && item.getType() == 0) {
                ItemViewHolder.getDivider(itemHolder).setVisibility(View.GONE);
            }

            // Items in the always-enabled list are enabled; the others follow the draw switches and
            // are enabled when either is on. Container, title and subtitle always change together.
            if (!Arrays.asList(alwaysEnabledKeys).contains(item.getKey())
                    && !this.fingerJointDrawEnabled && !this.wakeupDrawEnabled) {
                ItemViewHolder.getContainer(itemHolder).setEnabled(false);
                ItemViewHolder.getTitleText(itemHolder).setEnabled(false);
                ItemViewHolder.getSubtitleText(itemHolder).setEnabled(false);
            } else {
                ItemViewHolder.getContainer(itemHolder).setEnabled(true);
                ItemViewHolder.getTitleText(itemHolder).setEnabled(true);
                ItemViewHolder.getSubtitleText(itemHolder).setEnabled(true);
            }
        }

        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioHolder = (RadioViewHolder)holder;
            RadioViewHolder.getTitleText(radioHolder).setText(item.getTitle());
            // Radio rows always show a divider, except the right edge volume position row and
            // type-0 rows while empty rows are hidden. No listener is detached here, unlike the
            // switch rows.
            RadioViewHolder.getRadioButton(radioHolder).setChecked(item.isSelected());
            RadioViewHolder.getDivider(radioHolder).setVisibility(View.VISIBLE);
            if ("item_edge_volume_position_right".equals(item.getKey())) {
                RadioViewHolder.getDivider(radioHolder).setVisibility(View.GONE);
            }

            if (this.emptyRowsHidden && item.getType() == 0) {
                RadioViewHolder.getDivider(radioHolder).setVisibility(View.GONE);
            }

            RadioViewHolder.getRadioButton(radioHolder).setOnClickListener(new PageChangeClickListener(this, holder, position, 1));
        }

        if (holder instanceof SubheaderViewHolder) {
            SubheaderViewHolder subheaderHolder = (SubheaderViewHolder)holder;
            SubheaderViewHolder.getTitleText(subheaderHolder).setText(item.getTitle());
            View background = SubheaderViewHolder.getBackground(subheaderHolder);
            // Only the start padding is replaced. Top, right and bottom keep their inflated
            // values, and the right value is passed in the right slot.
            background.setPadding(this.padding, background.getPaddingTop(), background.getPaddingRight(), background.getPaddingBottom());
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MotionLog.info("MotionAdapter", "onCreateViewHolder viewType = " + viewType);
        RecyclerView.ViewHolder viewHolder = null;
        // Each kind from 1 to 10 maps to one layout. Kinds 6, 9 and 10 are plain divider rows
        // using EmptyViewHolder. Any other kind leaves the returned holder null.
        switch (viewType){
            case 1:
                View with_right_arrow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line_with_right_arrow, parent, false);
                viewHolder = new TwoLineViewHolder(with_right_arrow);break;
            case 2:
                View with_right_switch = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line_with_right_switch, parent, false);
                viewHolder = new SwitchTwoLineViewHolder(with_right_switch);break;
            case 3:
                View single_line_with_right_switch = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_switch, parent, false);
                viewHolder = new SwitchViewHolder(single_line_with_right_switch);break;
            case 4:
                View single_line_with_right_arrow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_arrow, parent, false);
                viewHolder = new ItemViewHolder(single_line_with_right_arrow);break;
            case 5:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwsubheader_title_action, parent, false);
                // The subheader background colour is set once, at creation, not on each bind.
                header.setBackgroundColor(MotionUtils.getSubBackgroundColor(parent.getContext()));
                viewHolder = new SubheaderViewHolder(header);
                break;
            case 6:
                View divider_no_title = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_no_title, parent, false);
                viewHolder = new EmptyViewHolder(divider_no_title);
                break;
            case 7:
                View right_radio_button = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_radio_button, parent, false);
                viewHolder = new RadioViewHolder(right_radio_button);
                break;
            case 8:
                View recommend_footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_footer, parent, false);
                viewHolder = new FooterViewHolder(recommend_footer);break;
            case 9:
                View divider_bottom = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_bottom, parent, false);
                viewHolder = new EmptyViewHolder(divider_bottom);
                break;
            case 10:
                View divider_actionbar = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_actionbar, parent, false);
                viewHolder = new EmptyViewHolder(divider_actionbar);break;
            default:
                break;
        }
        return viewHolder;
    }

}
