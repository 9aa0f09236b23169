package valromex.sadhucharit.shreesadhucharit.callback;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

/**
 * Delivers NewsItem items with a result. onLoadStarted takes no arguments.
 */
public interface NewsListCallback {
    void onLoaded(String result, ArrayList<NewsItem> newsArrayList);
    void onLoadStarted();
}
