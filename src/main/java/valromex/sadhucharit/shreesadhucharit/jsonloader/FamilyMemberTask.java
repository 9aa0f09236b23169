/*
 * Fetches family members from a URL on a background thread and reads the "member_details" array,
 * not the "ALL_IN_ONE_NEWS" array the sibling tasks use. It hands a list of FamilyMember objects
 * plus a "1" or "0" status to a MemberListCallback. onPreExecute calls onLoadStarted before any
 * work starts, and onPostExecute calls onLoaded with the result.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.MemberListCallback;
import valromex.sadhucharit.shreesadhucharit.model.FamilyMember;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class FamilyMemberTask extends AsyncTask<String, String, String> {
    private ArrayList<FamilyMember> items = new ArrayList<>();
    private MemberListCallback listener;

    public FamilyMemberTask(MemberListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("member_details");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // The presence of "femily_id_id" marks a member record. The keys read below,
                // including "qualifaction" and "blood_groop", must match the server's names
                // exactly, or getString throws and the whole load reports "0".
                if (objJson.has("femily_id_id")) {
                    String full_name = objJson.getString("full_name");
                    String images = objJson.getString("images");
                    String family_id = objJson.getString("femily_id_id");
                    String relation = objJson.getString("relation");
                    String mobile_no = objJson.getString("mobile_no");
                    String gender = objJson.getString("gender");
                    String address = objJson.getString("address");
                    String dob = objJson.getString("dob");
                    String marital_status = objJson.getString("marital_status");
                    String qualification = objJson.getString("qualifaction");
                    String business = objJson.getString("business");
                    String blood_group = objJson.getString("blood_groop");

                    FamilyMember member = new FamilyMember(full_name, images, family_id, relation,
                            mobile_no, gender, address, dob, marital_status, qualification, business, blood_group);
                    items.add(member);
                } else {
                    // The value is discarded, so an entry that only has "msg" adds nothing. An
                    // entry with neither key throws, however, and the task reports "0". For
                    // example, an array whose single entry has only a msg key yields an empty list
                    // with "1".
                    objJson.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            // Members added before the failure are still handed to the listener with the "0"
            // status.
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
