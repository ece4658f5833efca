// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), which is not served:
// listener for the one-key login result (1000 with a token is success).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
