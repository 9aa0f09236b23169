package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Category;

/**
 * Delivers Category items with a message. onEmpty takes no arguments.
 */
public interface GalleryListCallback {
    void onLoaded(String message, ArrayList<Category> categoryArrayList);
    void onEmpty();
}
