package valromex.sadhucharit.shreesadhucharit;

import android.os.Bundle;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

/**
 * One category's news, paged from the server, in NewsByCategoryFragment3's grid. The category is
 * AppConfig.categories at the position given to newInstance.
 */
public class NewsByCategoryFragment2 extends NewsByCategoryFragment3 {

    {
        queryListener = filterListener;
    }

    public NewsByCategoryFragment2 newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        setArguments(args);
        return this;
    }

    @Override
    String pageUrl() {
        return AppConfig.categoryUrl + AppConfig.categories.get(getArguments().getInt("pos")).getId() + "&page=" + page;
    }
}
