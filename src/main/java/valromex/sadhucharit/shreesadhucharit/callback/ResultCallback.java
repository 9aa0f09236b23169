package valromex.sadhucharit.shreesadhucharit.callback;

/**
 * Operation outcome: onResult carries the result, while onLoadStarted carries nothing.
 */
public interface ResultCallback {
    void onResult(String result);
    void onLoadStarted();
}
