// Stand-in for the poem SDK's client (not served by any registry): fetches one sentence over HTTP.
package com.jinrishici.sdk.android;

import com.google.gson.Gson;
import com.jinrishici.sdk.android.listener.JinrishiciCallback;
import com.jinrishici.sdk.android.model.JinrishiciRuntimeException;
import com.jinrishici.sdk.android.model.PoetySentence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JinrishiciClient {

    // 地址可由系统属性 jinrishici.url 改写
    private static final String URL_DEFAULT = "https://v2.jinrishici.com/one.json";

    private static JinrishiciClient instance;

    public static synchronized JinrishiciClient getInstance() {
        if (instance == null) {
            instance = new JinrishiciClient();
        }
        return instance;
    }

    /**
     * 在后台线程取一句，结果也在该后台线程回调（调用方自己切回主线程）
     */
    public void getOneSentenceBackground(final JinrishiciCallback callback) {
        new Thread(() -> {
            PoetySentence sentence;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("jinrishici.url", URL_DEFAULT)).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                try (Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                    sentence = new Gson().fromJson(reader, PoetySentence.class);
                }
                if (sentence == null || sentence.getData() == null || sentence.getData().getContent() == null) {
                    throw new IOException("no sentence");
                }
            } catch (Exception e) {
                callback.error(new JinrishiciRuntimeException(e.toString()));
                return;
            }
            callback.done(sentence);
        }).start();
    }
}
