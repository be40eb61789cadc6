package huawei.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Toolbar;

/**
 * Stand-in for the vendor's toolbar huawei.android.widget.HwToolbar: the framework Toolbar, with
 * a plain background in the theme's background colour unless the layout gives one (screens tint
 * the status bar with it).
 */
public class HwToolbar extends Toolbar {
    public HwToolbar(Context context) {
        this(context, null);
    }

    public HwToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.toolbarStyle);
    }

    public HwToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            TypedArray colors = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            setBackground(new ColorDrawable(colors.getColor(0, 0xFFFFFFFF)));
            colors.recycle();
        }
    }
}
