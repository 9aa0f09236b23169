/*
 * Callback with a single no-argument method, onRefresh, for refresh notifications.
 */
package valromex.sadhucharit.shreesadhucharit.callback;

public interface RefreshListener {
    void onRefresh();
}
