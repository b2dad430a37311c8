// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (qqopensdk is served by no registry):
// holds whether the user has allowed the SDK to read device information.
package com.tencent.tauth;

public class Tencent {
    private static volatile boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
