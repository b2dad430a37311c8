package cn.com.elrotor.composebase.mvvm.model;

/**
 * A failed request as the models see it: a message to show and the server's error code (0 for
 * network or parse failures).
 */
public class ResponseThrowable extends Exception {
    public int code;

    public ResponseThrowable(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public ResponseThrowable(Throwable cause, int code) {
        this(cause == null ? null : cause.getMessage(), cause, code);
    }

    public int getCode() {
        return code;
    }
}
