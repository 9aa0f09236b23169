package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Biodata;

/**
 * Delivers Biodata items with a message. onEmpty takes no arguments.
 */
public interface CategoryListCallback {
    void onLoaded(String message, ArrayList<Biodata> categoryArrayList);
    void onEmpty();
}
