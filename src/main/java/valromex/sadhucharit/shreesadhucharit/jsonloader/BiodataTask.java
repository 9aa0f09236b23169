/*
 * Fetches a JSON list of biodata entries on a background thread, turns each into a Biodata object,
 * and hands the list to a CategoryListCallback together with a status string. onPreExecute signals
 * onLoadStarted on the UI thread before the download. onPostExecute then delivers "1" with every
 * entry, or "0" if anything failed. The items list is filled by the background step and read by
 * the UI-thread callback.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.CategoryListCallback;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class BiodataTask extends AsyncTask<String, String, String> {

    /**
     * Filled only in doInBackground and read in onPostExecute. AsyncTask runs these one after the
     * other, so the listener sees the list as far as parsing got. Because an AsyncTask instance
     * runs only once, entries never carry over between loads.
     */
    private ArrayList<Biodata> items = new ArrayList<>();
    private CategoryListCallback listener;

    public BiodataTask(CategoryListCallback listener) {
        this.listener = listener;
    }

    /**
     * params[0] is the URL. getString throws on any absent key, so a single entry missing one of
     * its twenty-one fields ends the loop, and the catch returns "0".
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_NEWS");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                String biodata_id = objJson.getString("biodata_id");
                String full_name = objJson.getString("full_name");
                String date_of_birth = objJson.getString("date_of_birth");
                String time = objJson.getString("time");
                String birth_place = objJson.getString("birth_place");
                String height = objJson.getString("height");
                String weight = objJson.getString("weight");
                String color = objJson.getString("color");
                String education = objJson.getString("education");
                String work = objJson.getString("work");
                String hobbies = objJson.getString("hobbies");
                String mother_name = objJson.getString("mother_name");
                String father_name = objJson.getString("father_name");
                String brother = objJson.getString("brother");
                String sister = objJson.getString("sister");
                String mosal_name = objJson.getString("mosal_name");
                String address = objJson.getString("address");
                String phone_number = objJson.getString("phone_number");
                String email_id = objJson.getString("email_id");
                String whatsapp_no = objJson.getString("whatsapp_no");
                String profile_image = objJson.getString("profile_image");

                // All values pass through as the strings read above, in the same order, and the
                // final constructor argument is always null here.
                Biodata biodata = new Biodata(biodata_id, full_name, date_of_birth, time, birth_place, height, weight, color,
                        education, work,
                        hobbies, mother_name, father_name, brother, sister, mosal_name, address, phone_number, email_id,
                        whatsapp_no, profile_image, null);
                items.add(biodata);
            }
            return "1";

        } catch (Exception e) {
            // Entries parsed before the failure stay in items. A "0" result can therefore still
            // come with a partial list, for example two biodata entries when the third lacks a
            // key.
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
