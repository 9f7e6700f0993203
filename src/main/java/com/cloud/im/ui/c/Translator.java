/*
 * Translates text by sending a GET request to a configurable translation endpoint and passing the
 * first translated segment to a callback. translate starts an AsyncTask on a new cached pool. The
 * task builds the query URL, then fetches and parses the JSON array reply in the background. Back
 * on the main thread, it calls onSuccess with a non-empty result or onFailure otherwise. Network,
 * HTTP and parse errors all collapse into an empty result.
 */
package com.cloud.im.ui.c;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.im.util.Logger;
import com.sysaza.live.cache.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * 翻译类
 */
public class Translator {
    /**
     * 翻译文字
     *
     * @param tl       目标语言
     * @param text     需要翻译的文字
     * @param listener 回调函数
     */
    public static void translateAuto(String tl, String text, final TranslateCallback listener) {
        translate("auto", tl, text, listener);
    }

    /**
     * 翻译文字
     *
     * @param sl       源语言
     * @param tl       目标语言
     * @param text     需要翻译的文字
     * @param listener 回调函数
     */
    public static void translate(String sl, String tl, final String text, final TranslateCallback listener) {
        // As an AsyncTask, the task must be started from the main thread. Running it on its own
        // pool keeps it off AsyncTask's shared serial executor, so concurrent translations do not
        // queue behind each other.
        ExecutorService exec = Executors.newCachedThreadPool();
        new TranslateTask(sl, tl, text, listener).executeOnExecutor(exec);
    }

    /**
     * 翻译Task
     */
    private static class TranslateTask extends AsyncTask<Void, Void, String> {
        private String text;
        private TranslateCallback callback;
        private String sourceLang;
        private String targetLang;

        TranslateTask(String sl, String tl, String t, TranslateCallback c) {
            text = t;
            callback = c;
            sourceLang = sl;
            targetLang = tl;
        }

        private Dialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            // Null or empty text skips the request and returns "", which ends in onFailure.
            if (text == null || text.equals("")) {
                return result;
            }
            try {
                String url = this.buildUrl(sourceLang, targetLang, text);
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read are each limited to 3 seconds; a timeout throws and is caught
                // below.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                // Replaces one segment of the version string with a random number. For example,
                // randomInt gives 1234, producing "Chrome/56.0.1234.87".
                conn.setRequestProperty("User-Agent", "Chrome/56.0.2924.87".replace("2924", "" + randomInt(0, 3000)));
                conn.connect();
                String googleResult = "";
                // A non-200 status leaves googleResult empty, so the JSONArray parse below throws
                // and the result stays "".
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    googleResult = this.readStream(inputStream);
                }
                conn.disconnect();
                Logger.log("translate", "googleResult: " + googleResult);
                // Takes element [0][0][0]. For example, [[["Hola","Hello",…]…]…] yields "Hola".
                // Only the first segment of the first array is used.
                JSONArray googleResultArr = new JSONArray(googleResult);
                JSONArray res = googleResultArr.getJSONArray(0);
                if (res != null && res.length() > 0) {
                    JSONArray firstRes = res.getJSONArray(0);
                    result = firstRes.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.log("translate", "result: " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // progressDialog is never assigned in this class, so this check finds it null.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (this.callback != null) {
                // Null or empty results go to onFailure, which therefore receives the empty
                // string.
                if (!TextUtils.isEmpty(result)) {
                    this.callback.onSuccess(result);
                } else {
                    this.callback.onFailure(result);
                }
            }
        }

        private int randomInt(int start, int end) {
            Random rand = new Random();
            // nextInt(end) gives 0..end-1, and end must be positive. With (0, 3000) that is
            // 0..2999; taking modulo 3001 and adding 0 leaves it unchanged.
            return (rand.nextInt(end) % (end - start + 1)) + start;
        }

        private String buildUrl(String sourceLang, String targetLang, String sourceText) {
            try {
                // URL-encodes the text, so "hi there" becomes "hi+there". If encoding throws, the
                // code after the catch builds the same URL with the raw text.
                sourceText = URLEncoder.encode(sourceText, "UTF-8");
                // The base URL comes from AppSettings with the path appended directly, so it must
                // end with a slash. The interface language hl is set to the target language.
                return AppSettings.getInstance().getUrlTranslate() + "translate_a/single?" +
                        "client=gtx&" +
                        "sl=" + sourceLang +
                        "&tl=" + targetLang + "" +
                        "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=2&hl=" + targetLang +
                        "&dt=t&q=" +
                        sourceText;
            } catch (Exception ignored) {
            }
            return AppSettings.getInstance().getUrlTranslate() + "translate_a/single?" +
                    "client=gtx&" +
                    "sl=" + sourceLang +
                    "&tl=" + targetLang + "" +
                    "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=2&hl=" + targetLang +
                    "&dt=t&q=" +
                    sourceText;
        }

        private String readStream(InputStream is) {
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int i;
                while ((i = is.read(buffer)) != -1) {
                    bo.write(buffer, 0, i);
                }
                bo.close();
                is.close();
                // Bytes are decoded with the platform default charset. A read error returns null,
                // which makes the JSON parse throw, so the task returns "".
                return new String(bo.toByteArray());
            } catch (Exception e) {
                return null;
            }
        }

    }

    /**
     * 翻译回调
     */
    public interface TranslateCallback {
        void onSuccess(String text);

        /**
         * Receives the empty string whenever no translation was obtained.
         */
        void onFailure(String text);
    }
}
