package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

/**
 * Delivers NewsItem items with a message. onEmpty takes no arguments.
 */
public interface NewsListCallback {
    void onLoaded(String message, ArrayList<NewsItem> newsArrayList);
    void onEmpty();
}
