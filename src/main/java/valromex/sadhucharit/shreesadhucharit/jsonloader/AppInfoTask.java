/*
 * Downloads a JSON document on a background thread and copies its settings into static fields of
 * AppConfig, then reports success as the string "1" or failure as "0". onPreExecute calls the
 * listener's onLoadStarted on the UI thread, doInBackground fetches and parses, and onPostExecute
 * hands the status to onResult. The callback carries only the status, so callers read the loaded
 * values from AppConfig once it fires.
 */
package valromex.sadhucharit.shreesadhucharit.jsonloader;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.callback.ResultCallback;
import valromex.sadhucharit.shreesadhucharit.model.AboutInfo;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

public class AppInfoTask extends AsyncTask<String, String, String> {
    /**
     * Receives both lifecycle calls, onLoadStarted before the work and onResult after it, each on
     * the UI thread.
     */
    private ResultCallback listener;

    public AppInfoTask(ResultCallback aboutListener) {
        this.listener = aboutListener;
    }

    /**
     * params[0] is the URL to fetch. Any exception, whether from the download, a missing key, a
     * bad number or an absent parameter, is caught and becomes "0".
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            String json = UrlFetcher.downloadString(params[0]);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_NEWS");
            // Each entry overwrites the same AppConfig fields, so the last array element wins. An
            // empty array changes nothing and still returns "1".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                String appName = objJson.getString("app_name");
                String appLogo = objJson.getString("app_logo");
                String appVersion = objJson.getString("app_version");
                String appAuthor = objJson.getString("app_author");
                String appContact = objJson.getString("app_contact");
                String appEmail = objJson.getString("app_email");
                String appWebsite = objJson.getString("app_website");
                String appDescription = objJson.getString("app_description");
                String appPrivacyPolicy = objJson.getString("app_privacy_policy");
                String appDevelopedBy = objJson.getString("app_developed_by");

                // parseBoolean yields true only for "true" in any letter case, and false for any
                // other text. The two ad flags are written before parseInt runs, so a non-numeric
                // click interval leaves them updated while aboutInfo keeps its old value.
                AppConfig.showBannerAds = Boolean.parseBoolean(objJson.getString("banner_ad"));
                AppConfig.showInterstitialAds = Boolean.parseBoolean(objJson.getString("interstital_ad"));
                AppConfig.adClickInterval = Integer.parseInt(objJson.getString("interstital_ad_click"));
                AppConfig.aboutInfo = new AboutInfo(appName, appLogo, appDescription, appVersion, appAuthor, appContact,
                        appEmail, appWebsite, appPrivacyPolicy, appDevelopedBy);
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStarted();
        super.onPreExecute();
    }
}
