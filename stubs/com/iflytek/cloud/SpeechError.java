// Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechError (the SDK is served by no
// registry): the error that ends an utterance, carrying the engine's error code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
