/*
 * Receives a firmware upload's progress reports, then its error or success.
 */
package com.torlarel.lib.callbacks;

import unnamed.ResponseData;

public interface UploadFirmwareObserver {
    void onProgress(ResponseData progress);

    void onError(Throwable e);

    void onSuccess();
}
