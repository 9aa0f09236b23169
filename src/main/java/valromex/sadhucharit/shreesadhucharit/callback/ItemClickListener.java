/*
 * Callback that receives a clicked item's position and a category string.
 */
package valromex.sadhucharit.shreesadhucharit.callback;

public interface ItemClickListener {
    void onItemClick(int position, String category);
}
