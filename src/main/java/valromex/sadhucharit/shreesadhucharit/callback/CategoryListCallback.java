package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Biodata;

/**
 * Delivers Biodata items with a result. onLoadStarted takes no arguments.
 */
public interface CategoryListCallback {
    void onLoaded(String result, ArrayList<Biodata> biodataArrayList);
    void onLoadStarted();
}
