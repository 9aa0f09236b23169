package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Category;

/**
 * Delivers Category items with a result. onLoadStarted takes no arguments.
 */
public interface GalleryListCallback {
    void onLoaded(String result, ArrayList<Category> categoryArrayList);
    void onLoadStarted();
}
