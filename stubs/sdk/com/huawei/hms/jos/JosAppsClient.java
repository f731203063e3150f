// Stand-in for the HMS games SDK: game init, which succeeds unless a test sets testInitError.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    // set by tests only: init fails with this status code (0: init succeeds)
    public static int testInitError;

    JosAppsClient() {
    }

    public Task<Void> init(AppParams appParams) {
        if (testInitError != 0) {
            return Task.fromException(new ApiException(new Status(testInitError, "init failed")));
        }
        return Task.fromResult(null);
    }
}
