/*
 * Opens the screen linked from a recommendation footer item, chosen by the item's key. The target
 * is either the swing perception settings, a stylus quick-note activity in another package, or the
 * motion scenes settings with tutorial extras. A failed launch is caught and logged instead of
 * being thrown out of the click.
 */
package app.motion.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.motionsettings.swing.SwingSmartPerceptionActivityForSettings;
import com.huawei.motionsettings.tutorial.MotionScenesSettings;
import app.motion.settings.MotionInfoBean;
import motion.util.MotionConfigHelper;
import motion.util.MotionLog;

public final class RecommendClickListener implements View.OnClickListener {
    public final MotionInfoBean item;
    public final Context context;

    @Override
    public final void onClick(View view) {
        Intent intent = null;
        MotionLog.info("MotionAdapter", "recommendSummary has been click");
        String exceptionName = "";

        try {
            // A null key makes the string switch throw, and the general catch below logs it.
            switch (this.item.getKey()) {
                case "recommend_footer_setting_motion":
                    intent = new Intent(this.context, SwingSmartPerceptionActivityForSettings.class);
                    break;
                case "recommend_footer_quick_note_motion":
                    // This names an explicit class in another package. If that activity cannot be
                    // found, startActivity throws ActivityNotFoundException, which is logged
                    // below.
                    intent = new Intent("com.huawei.stylus.action.SHORTHAND");
                    intent.setClassName("com.huawei.stylus.floatmenu", "com.huawei.stylus.floatmenu.activity.ShortHandActivity");
                    break;
                case "recommend_footer_smart_perception":
                    intent = new Intent(this.context, MotionScenesSettings.class);
                    intent.putExtra("motion_tutorial_type", 20);
                    intent.putExtra("motion_type", 38);
                    // Only this case reports an event, id 174, and it does so after startActivity
                    // returns, so a failed launch reports nothing.
                    this.context.startActivity(intent);
                    MotionConfigHelper.reportEventId(this.context, 174);
                    return;
                default:
                    // An unknown key ends the click with no action and no log entry.
                    return;
            }

            this.context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            exceptionName = "ActivityNotFoundException";
        } catch (Exception e) {
            exceptionName = "start activity Exception = " + e.getClass();
        }

        MotionLog.error("MotionAdapter", exceptionName);
    }

    public RecommendClickListener(MotionInfoBean item, Context context) {
        this.item = item;
        this.context = context;
    }
}
