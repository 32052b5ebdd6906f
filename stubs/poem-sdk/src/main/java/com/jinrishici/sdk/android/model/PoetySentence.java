// Stand-in for the poem SDK's sentence model (not served by any registry): {"status":..,"data":{"content":..}}.
package com.jinrishici.sdk.android.model;

public class PoetySentence {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
