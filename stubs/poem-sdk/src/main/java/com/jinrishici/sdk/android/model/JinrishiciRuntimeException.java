// Stand-in for the poem SDK's error (not served by any registry): why a sentence request failed.
package com.jinrishici.sdk.android.model;

public class JinrishiciRuntimeException extends RuntimeException {

    public JinrishiciRuntimeException(String message) {
        super(message);
    }
}
