/*
 * Fetches news items from a URL on a background thread and turns each entry that has an "id" key
 * into a NewsItem. It delivers the list with a "1" or "0" status to a NewsListCallback.
 * onPreExecute calls onLoadStarted on the UI thread, and onPostExecute calls onLoaded once parsing
 * ends, whether it succeeded or not.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.NewsListCallback;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class NewsTask extends AsyncTask<String, String, String> {
    private ArrayList<NewsItem> items = new ArrayList<>();
    private NewsListCallback listener;

    public NewsTask(NewsListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_NEWS");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // Entries with "id" need all eleven fields read below. Other entries must have
                // "msg" and are otherwise ignored, while an entry with neither key throws and ends
                // the loop.
                if (objJson.has("id")) {
                    String id = objJson.getString("id");
                    String cid = objJson.getString("cid");
                    String category_name = objJson.getString("category_name");
                    String news_type = objJson.getString("news_type");
                    String news_heading = objJson.getString("news_heading");
                    String news_description = objJson.getString("news_description");
                    String news_video_id = objJson.getString("news_video_id");
                    String news_video_url = objJson.getString("news_video_url");
                    String news_date = objJson.getString("news_date");
                    String news_featured_image = objJson.getString("news_featured_image");
                    String total_views = objJson.getString("total_views");

                    // The values pass through as the strings read above, in the same order, and
                    // the last constructor argument is always null here.
                    NewsItem newsItem = new NewsItem(id, cid, category_name, news_type, news_heading, news_description,
                            news_video_id, news_video_url, news_date, news_featured_image, total_views, null);
                    items.add(newsItem);

                } else {
                    objJson.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            // Items parsed before the exception are kept, so the listener can receive a partial
            // list together with "0".
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onLoaded(result, items);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
        super.onPreExecute();
    }
}
