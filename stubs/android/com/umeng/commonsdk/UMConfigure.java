// Stand-in for Umeng's UMConfigure (not the library's own code): keeps the policy grant, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
