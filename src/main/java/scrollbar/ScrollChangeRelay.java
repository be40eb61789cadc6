/*
 * Scroll listener that calls the scrollbar's n() on every scroll change of the view it is set on,
 * ignoring the positions passed in.
 */
package scrollbar;

import android.view.View;

import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

final class ScrollChangeRelay implements View.OnScrollChangeListener {
   final HwScrollbarView scrollbar;

   ScrollChangeRelay(HwScrollbarView scrollbar) {
      this.scrollbar = scrollbar;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      this.scrollbar.n();
   }
}
