// Stand-in for the HMS games SDK: game init, which succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams appParams) {
        return Task.fromResult(null);
    }
}
