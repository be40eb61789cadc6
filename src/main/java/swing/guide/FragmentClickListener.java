/*
 * Routes a view click to the base fragment's static close handler, passing the fragment captured
 * when this listener was built.
 */
package swing.guide;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    public final SwingGuideBaseFragment fragment;

    public FragmentClickListener(SwingGuideBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwingGuideBaseFragment.handleCloseClick(this.fragment);
    }
}
