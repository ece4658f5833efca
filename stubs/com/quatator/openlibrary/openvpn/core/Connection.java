// Stand-in for the OpenVPN core's server entry (Connection of the vendored OpenVPN client library,
// which is not served): one "remote" of a profile.
package com.quatator.openlibrary.openvpn.core;

import java.io.Serializable;

public class Connection implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mServerName = "openvpn.example.com";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public int mConnectTimeout = 0;
    public boolean mEnabled = true;
}
