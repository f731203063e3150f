// Stand-in for the HMS ads install-referrer SDK: connects at once and answers the details from the package's install info.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

public class InstallReferrerClient {
    private static final int OK = 0;

    private final Context context;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Reports OK synchronously before returning; the HMS client binds to a service and calls back
     * later.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(OK);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // no click is known: its time is 0
            return new ReferrerDetails(packageName, pm.getInstallerPackageName(packageName), 0, info.firstInstallTime / 1000);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }
}
