package huawei.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the vendor's list view huawei.android.widget.ListView: the framework ListView.
 */
public class ListView extends android.widget.ListView {
    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
