/*
 * Called by list rows on a tap, with the adapter position the row was last bound at.
 */
package burrows.apps.rootchecker.adapter.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
