/*
 * Downloads a JSON array of categories in the background and builds a Category from each entry's
 * cid and category_name. It then passes the list, with a "1" or "0" status, to a
 * GalleryListCallback on the UI thread. onLoadStarted fires first, from onPreExecute.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.GalleryListCallback;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class CategoryTask extends AsyncTask<String, String, String> {

    private ArrayList<Category> items = new ArrayList<>();
    private GalleryListCallback listener;

    public CategoryTask(GalleryListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_NEWS");

            // Array order is kept. An empty array yields an empty list with "1".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                String cid = objJson.getString("cid");
                String category_name = objJson.getString("category_name");
                Category category = new Category(cid, category_name);
                items.add(category);
            }
            return "1";
        } catch (Exception e) {
            // Categories added before the exception stay in items and reach the listener alongside
            // "0".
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
