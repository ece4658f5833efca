// Stand-in for the OpenVPN core's profile (VpnProfile of the vendored OpenVPN client library,
// which is not served): the settings ConfigParser reads from a config and OpenVpnClient sets.
package com.quatator.openlibrary.openvpn;

import com.quatator.openlibrary.openvpn.core.Connection;

import java.io.Serializable;
import java.util.HashSet;
import java.util.UUID;

public class VpnProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_CERTIFICATES = 0;
    /** Username and password, no client certificate. */
    public static final int TYPE_USERPASS = 3;

    public UUID mUuid = UUID.randomUUID();
    public String mName;
    public String mServerName;
    public Connection[] mConnections = new Connection[0];
    public String mDevType = "tun";
    public boolean mUsePull;
    public boolean mNobind;
    public boolean mPersistKey;
    public boolean mPersistTun;
    public boolean mExpectTLSCert;
    public String mAuth;
    public String mCipher;
    public String mVerb = "1";
    public String mCa;
    public int mAuthenticationType = TYPE_CERTIFICATES;
    public String mAuthUserPassArg;
    public String mUsername;
    public String mPassword;
    public int mAuthRetry;
    public String mConnectRetry = "2";
    public String mConnectRetryMaxTime = "300";
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;
    /** Options the parser keeps as they were written. */
    public String mCustomConfigOptions = "";

    public VpnProfile(String name) {
        mName = name;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }
}
