// Stand-in for the OpenVPN core's config parser (ConfigParser of the vendored OpenVPN client
// library, which is not served). parseConfig reads an OpenVPN client config (one option a line,
// "#"/";" comments, inline blocks such as <ca>...</ca>); convertProfile turns the options into a
// VpnProfile. Options with no profile field are kept as written in mCustomConfigOptions.
package com.quatator.openlibrary.openvpn.core;

import com.quatator.openlibrary.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    /** Options that need no setting here: resolv-retry is retried anyway, block-outside-dns is for Windows. */
    private static final Set<String> IGNORED = new HashSet<>(Arrays.asList(
            "resolv-retry", "block-outside-dns", "client-cert-not-required", "tls-client", "pull"));

    /** Each option with the arguments of each of its lines (the option name first). */
    private final Map<String, List<List<String>>> options = new LinkedHashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder content = new StringBuilder();
                String inner;
                while (true) {
                    inner = br.readLine();
                    if (inner == null) throw new ConfigParseError("No closing tag for <" + tag + ">");
                    if (inner.trim().equals("</" + tag + ">")) break;
                    content.append(inner).append('\n');
                }
                add(Arrays.asList(tag, content.toString()));
                continue;
            }
            add(split(line));
        }
    }

    private void add(List<String> args) {
        List<List<String>> lines = options.get(args.get(0));
        if (lines == null) {
            lines = new ArrayList<>();
            options.put(args.get(0), lines);
        }
        lines.add(args);
    }

    /** Splits on whitespace; a double-quoted argument may hold spaces. */
    private static List<String> split(String line) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        boolean inArg = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                inArg = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (inArg) args.add(cur.toString());
                cur.setLength(0);
                inArg = false;
            } else {
                cur.append(c);
                inArg = true;
            }
        }
        if (inArg) args.add(cur.toString());
        return args;
    }

    private List<String> last(String option) {
        List<List<String>> lines = options.get(option);
        return lines == null ? null : lines.get(lines.size() - 1);
    }

    private String arg(String option, int index, String fallback) {
        List<String> args = last(option);
        return args != null && args.size() > index ? args.get(index) : fallback;
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) throw new ConfigParseError("No remote in the config");

        VpnProfile np = new VpnProfile(remotes.get(0).size() > 1 ? remotes.get(0).get(1) : "converted Profile");
        np.mUsePull = options.containsKey("client") || options.containsKey("pull");
        np.mDevType = arg("dev", 1, np.mDevType);

        boolean defaultUdp = !arg("proto", 1, "udp").startsWith("tcp");
        String defaultPort = arg("port", 1, "1194");
        List<Connection> connections = new ArrayList<>();
        for (List<String> remote : remotes) {
            if (remote.size() < 2) throw new ConfigParseError("remote needs a host: " + remote);
            Connection conn = new Connection();
            conn.mServerName = remote.get(1);
            conn.mServerPort = remote.size() > 2 ? remote.get(2) : defaultPort;
            conn.mUseUdp = remote.size() > 3 ? !remote.get(3).startsWith("tcp") : defaultUdp;
            if (options.containsKey("connect-timeout"))
                conn.mConnectTimeout = Integer.parseInt(arg("connect-timeout", 1, "0"));
            connections.add(conn);
        }
        np.mConnections = connections.toArray(new Connection[0]);
        np.mServerName = np.mConnections[0].mServerName;

        np.mNobind = options.containsKey("nobind");
        np.mPersistKey = options.containsKey("persist-key");
        np.mPersistTun = options.containsKey("persist-tun");
        np.mExpectTLSCert = "server".equals(arg("remote-cert-tls", 1, null));
        np.mAuth = arg("auth", 1, null);
        np.mCipher = arg("cipher", 1, null);
        np.mVerb = arg("verb", 1, np.mVerb);
        np.mConnectRetry = arg("connect-retry", 1, np.mConnectRetry);
        np.mConnectRetryMaxTime = arg("connect-retry", 2, np.mConnectRetryMaxTime);
        np.mCa = arg("ca", 1, null);
        if (options.containsKey("auth-user-pass")) {
            np.mAuthenticationType = VpnProfile.TYPE_USERPASS;
            np.mAuthUserPassArg = arg("auth-user-pass", 1, null);
        }

        StringBuilder custom = new StringBuilder();
        for (Map.Entry<String, List<List<String>>> e : options.entrySet()) {
            if (IGNORED.contains(e.getKey()) || HANDLED.contains(e.getKey())) continue;
            for (List<String> args : e.getValue()) custom.append(String.join(" ", args)).append('\n');
        }
        np.mCustomConfigOptions = custom.toString();
        return np;
    }

    private static final Set<String> HANDLED = new HashSet<>(Arrays.asList(
            "client", "dev", "proto", "port", "remote", "connect-timeout", "nobind", "persist-key",
            "persist-tun", "remote-cert-tls", "auth", "cipher", "verb", "connect-retry", "ca",
            "auth-user-pass"));
}
