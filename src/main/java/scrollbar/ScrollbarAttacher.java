/*
 * Binds a scrollbar view to a ScrollView and relays every scroll change to it; does nothing if
 * either is null.
 */
package scrollbar;

import android.widget.ScrollView;

import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

import app.ui.util.ViewUtils;

public final class ScrollbarAttacher extends ViewUtils {
   @Override
   public final void attachScrollbar(ScrollView scrollView, HwScrollbarView scrollbar) {
      if (scrollView != null && scrollbar != null) {
         scrollbar.r(scrollView);
         // A view holds only one scroll-change listener, so this replaces any listener set
         // earlier.
         scrollView.setOnScrollChangeListener(new ScrollChangeRelay(scrollbar));
      }

   }
}
