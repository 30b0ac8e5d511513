package com.b.service;

import android.os.Bundle;

/**
 * One method is called per outcome: error, timeout, result, completion.
 */
public interface CallbackListener {
    void onError(ResponseException error);
    void onTimeout(ProtocolException error);
    void onResult(Bundle profile);
    void onComplete();
}
