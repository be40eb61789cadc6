/*
 * Receives row clicks and checked-state changes, each identified by the row position.
 */
package app.motion.tutorial;

public interface SelectionListener {
    void onItemClicked(int position);

    void onCheckedChanged(int position, boolean checked);
}
