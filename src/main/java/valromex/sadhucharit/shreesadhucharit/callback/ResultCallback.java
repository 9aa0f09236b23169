package valromex.sadhucharit.shreesadhucharit.callback;

/**
 * Operation outcome: onError carries a message, while onComplete carries nothing.
 */
public interface ResultCallback {
    void onError(String message);
    void onComplete();
}
