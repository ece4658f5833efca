// Stand-in for the Shanyan one-key login SDK's manager (com.chuanglan.shanyan_sdk), which is not
// served. Carrier sign-in is not rebuilt: the auth page never opens, and init, getPhoneInfo and
// openLoginAuth report a failure code (never 1000, success) through their listeners.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public final class OneKeyLoginManager {
    /** Any code but 1000 is a failure. */
    private static final int FAILURE_CODE = 1023;
    private static final String FAILURE_MESSAGE = "one-key login is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) listener.getInitStatus(FAILURE_CODE, FAILURE_MESSAGE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) listener.getPhoneInfoStatus(FAILURE_CODE, FAILURE_MESSAGE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void setActionListener(ActionListener listener) {
    }

    public void setLoadingVisibility(boolean visible) {
    }

    /** The auth page does not open; the login listener is never called. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        if (openListener != null) openListener.getOpenLoginAuthStatus(FAILURE_CODE, FAILURE_MESSAGE);
    }

    public void finishAuthActivity() {
    }
}
