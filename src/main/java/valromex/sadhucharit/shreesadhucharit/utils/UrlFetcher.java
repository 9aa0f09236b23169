package valromex.sadhucharit.shreesadhucharit.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {

    public static String downloadString(String url) {
        return downloadString(url, null);
    }

    /**
     * Returns the body only for HTTP 200; any other status or an exception gives null. Only the
     * connect timeout is set, and the bytes are decoded with the platform default charset. A form
     * body, when given, is POSTed, so that its values stay out of the URL and the logs.
     */
    public static String downloadString(String url, String formBody) {
        HttpURLConnection conn = null;
        String result = null;
        try {
            URL subjectUrl = new URL(url);
            conn = (HttpURLConnection) subjectUrl.openConnection();
            conn.setConnectTimeout(5000);
            if (formBody != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.getOutputStream().write(formBody.getBytes("UTF-8"));
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = conn.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int value = 0;
                while ((value = input.read()) != -1) {
                    buffer.write(value);
                }
                byte[] bytes = buffer.toByteArray();
                result = new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }
}
