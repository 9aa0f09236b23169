/*
 * Downloads member records in the background and builds a Member from each entry that has an "id"
 * key. It passes the list and a "1" or "0" status to a MissionListCallback on the UI thread.
 * onLoadStarted is called first, from onPreExecute, and onLoaded follows from onPostExecute.
 * Entries without "id" must carry "msg" and are skipped.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.MissionListCallback;
import valromex.sadhucharit.shreesadhucharit.model.Member;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class MemberTask extends AsyncTask<String, String, String> {

    /**
     * Lives only for this one task run, since an AsyncTask instance executes once. It is filled in
     * doInBackground and handed over unchanged in onPostExecute.
     */
    private ArrayList<Member> items = new ArrayList<>();
    private MissionListCallback listener;

    public MemberTask(MissionListCallback listener) {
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
                // Only entries with "id" become members. Each such entry must have all sixteen
                // keys read below, and "femily_id" and "qualifaction" are read under exactly those
                // names.
                if (objJson.has("id")) {
                    String id = objJson.getString("id");
                    String full_name = objJson.getString("full_name");
                    String date_of_birth = objJson.getString("date_of_birth");
                    String age = objJson.getString("age");
                    String home_address = objJson.getString("home_address");
                    String native_place = objJson.getString("native_place");
                    String mobile_no = objJson.getString("mobile_no");
                    String marital_status = objJson.getString("marital_status");
                    String qualification = objJson.getString("qualifaction");
                    String blood_group = objJson.getString("blood_group");
                    String email = objJson.getString("email");
                    String image = objJson.getString("image");
                    String occupation = objJson.getString("occupation");
                    String city = objJson.getString("city");
                    String pincode = objJson.getString("pincode");
                    String family_id = objJson.getString("femily_id");

                    Member member = new Member(id, full_name, date_of_birth, age, home_address, native_place, mobile_no,
                            marital_status, qualification, blood_group, email, image, occupation, city, pincode, family_id);
                    items.add(member);

                } else {
                    // The value is thrown away. The call only makes an entry lacking both "id" and
                    // "msg" throw, which ends parsing with "0" and keeps whatever members were
                    // read so far.
                    objJson.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            // For example, an array with one valid member followed by an entry with neither key
            // gives a list of one member and the status "0".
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
