package valromex.sadhucharit.shreesadhucharit;

import android.view.View;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

/**
 * Latest news, paged from the server, in NewsByCategoryFragment3's grid. With the argument type
 * "top" it shows AppConfig.newsItems unpaged instead.
 */
public class LatestFragment2 extends NewsByCategoryFragment3 {

    {
        queryListener = filterListener;
    }

    @Override
    void loadNews() {
        if (getArguments() != null && "top".equals(getArguments().getString("type"))) {
            endReached = true;
            newsItems.clear();
            newsItems.addAll(AppConfig.newsItems);
            refreshNewsList();
            progressBar.setVisibility(View.GONE);
        } else
            super.loadNews();
    }

    @Override
    String pageUrl() {
        return AppConfig.latestNewsUrl + page;
    }
}
