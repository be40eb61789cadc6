/*
 * Handles a button of the swing-guide dialog. The branch comes from the which value stored at
 * construction. Both branches report back to the host fragment with the position, check box and
 * value captured then.
 */
package app.motion.tutorial;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int which;
    final MotionScenesSettingFragment host;
    final int position;
   final CheckBox checkBox;
   final int value;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // This switches on the field, not on the which argument the dialog passes in. Value 0
      // cancels the dialog, if one is given, and reports FALSE. Any other value reports TRUE
      // without cancelling.
      switch(this.which) {
      case 0:
         if(dialog != null) {
            dialog.cancel();
         }

         MotionScenesSettingFragment.reportSwingGuideDialogResult(this.host, this.position, this.checkBox, this.value, Boolean.FALSE);
         return;
      default:
         MotionScenesSettingFragment.reportSwingGuideDialogResult(this.host, this.position, this.checkBox, this.value, Boolean.TRUE);
         return;
      }
   }

   public DialogClickListener(MotionScenesSettingFragment host, int position, CheckBox checkBox, int value, int which) {
      this.which = which;
      this.host = host;
      this.position = position;
      this.checkBox = checkBox;
      this.value = value;
   }
}
