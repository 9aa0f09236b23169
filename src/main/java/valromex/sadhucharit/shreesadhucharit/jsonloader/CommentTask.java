/*
 * Loads comment records from a URL in the background and wraps each in a CodeName built from
 * news_id, user_id, user_name, user_email and comment_text. It gives the list plus a "1" or "0"
 * status to a CodeListCallback. onLoadStarted runs before the download and onLoaded after parsing,
 * both on the UI thread.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.CodeListCallback;
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class CommentTask extends AsyncTask<String, String, String> {
    private ArrayList<CodeName> items = new ArrayList<>();
    private CodeListCallback listener;

    public CommentTask(CodeListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            // Writes the whole raw response to the log at error level under the tag "---json"
            // before it is parsed.
            Log.e("---json", json);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_NEWS");

            // Each entry must carry all five keys. The first entry lacking any of them throws and
            // stops the loop, leaving earlier comments in items and setting the status to "0".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                String news_id = objJson.getString("news_id");
                String user_id = objJson.getString("user_id");
                String user_name = objJson.getString("user_name");
                String user_email = objJson.getString("user_email");
                String comment_text = objJson.getString("comment_text");

                CodeName codeName = new CodeName(news_id, user_id, user_name, user_email, comment_text);
                items.add(codeName);
            }
            return "1";
        } catch (Exception e) {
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
