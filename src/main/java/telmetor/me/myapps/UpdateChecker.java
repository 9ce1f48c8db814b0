/*
 * Background task that downloads the update configuration and pulls out the entry for one package.
 * The first execute parameter is the package name and an optional second one is the config URL.
 * doInBackground fetches the text with a GET request and passes it to parseUpdateInfo, and the
 * result, which may be null, reaches onPostExecute on the main thread.
 */
package telmetor.me.myapps;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateChecker extends AsyncTask<String, Void, UpdateInfo> {
    /**
     * Expects a JSON object whose "app" array holds entries with "pid", "download", "version" and
     * an "update" string array. The scan never stops early, so when several pids match ignoring
     * case, the last one wins. An exception is logged and ends the scan, and the method returns
     * whatever info holds at that point, which is null if no entry had matched yet.
     */
    private UpdateInfo parseUpdateInfo(@NonNull String targetPackage, @NonNull String content) {
        UpdateInfo info = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("app")) {
                JSONArray jsonArray = jsonObject.getJSONArray("app");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String pid = object.getString("pid");
                        if (targetPackage.equalsIgnoreCase(pid)) {
                            info = new UpdateInfo();
                            info.pid = pid;
                            info.downloadUrl = object.getString("download");
                            info.version = object.getString("version");
                            JSONArray updateArray = object.getJSONArray("update");
                            List<String> updateLogs = new ArrayList<>();
                            for (int j = 0; j < updateArray.length(); j++) {
                                updateLogs.add(updateArray.getString(j));
                            }
                            info.updateLogs = updateLogs;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    protected UpdateInfo doInBackground(String... params) {
        // Without a package name there is nothing to look up.
        if (params == null || params.length < 1) {
            return null;
        }
        String targetPackage = params[0];
        UpdateInfo result = null;
        String u = null;
        // The URL parameter is read only when exactly two parameters are given; a missing or empty
        // one falls back to AppList.UPDATE_URL.
        if (params.length == 2) {
            u = params[1];
        }
        if (TextUtils.isEmpty(u)) {
            u = AppList.UPDATE_URL;
        }
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(u);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Connecting and reading each give up after 5000 ms; a timeout lands in the catch
            // block, and the result stays null.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            int code = urlConnection.getResponseCode();
            // Any status other than 200 yields null, and the finally block still runs and
            // disconnects.
            if (code != 200) {
                return null;
            }
            InputStream inputStream = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine drops the line breaks, so the lines are joined with no separator, which
            // JSON parsing does not need.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = parseUpdateInfo(targetPackage, buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed first; a close error is logged and does not stop the disconnect
            // that follows.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }
}
