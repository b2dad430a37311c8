/*
 * Stands in for the app's native key library (the JNI class whose methods a bundled .so library
 * implements, which is not available). It hands out the SM2 public key of the error-report
 * endpoint of the server stand-in (standin.server.StandInServer, whose data file holds the
 * matching private key): the uncompressed point 04||x||y in hex, as SmUtil.sm2(null, key) takes it.
 */
package cn.com.elrotor.jni;

public class Jni {
    private static final String ERROR_REPORT_PUBLIC_KEY =
            "0459e7cde01707a6309c7968a117e91b729b9c821739824ff0e6b53529acbfcaa2"
                    + "333504eb7afd2fc833d87bebe27b5eb697b46543f65ef7b2f1cbcb2caa126df2";

    /** The SM2 public key (hex) that error reports are encrypted with. */
    public String pKeyFromJNI() {
        return ERROR_REPORT_PUBLIC_KEY;
    }
}
