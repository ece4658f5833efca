// Stand-in for the OpenVPN core's profile manager (ProfileManager of the vendored OpenVPN client
// library, which is not served): keeps the profiles, each saved as <uuid>.vp in the app's files,
// and the list of their ids in shared preferences.
package com.quatator.openlibrary.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatator.openlibrary.openvpn.VpnProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProfileManager {
    private static final String PREFS = "VPNList";
    private static final String KEY = "vpnlist";
    private static ProfileManager instance;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.load(context);
        }
        return instance;
    }

    private void load(Context context) {
        Set<String> ids = prefs(context).getStringSet(KEY, new HashSet<>());
        for (String id : ids) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context, id)))) {
                VpnProfile profile = (VpnProfile) in.readObject();
                profiles.put(profile.getUUIDString(), profile);
            } catch (Exception e) {
                // a profile that cannot be read is dropped
            }
        }
    }

    public Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.getUUIDString());
        saveProfileList(context);
        file(context, profile.getUUIDString()).delete();
    }

    public void saveProfileList(Context context) {
        prefs(context).edit().putStringSet(KEY, new HashSet<>(profiles.keySet())).apply();
    }

    public void saveProfile(Context context, VpnProfile profile) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, profile.getUUIDString())))) {
            out.writeObject(profile);
        } catch (Exception e) {
            // the profile stays in memory
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static File file(Context context, String id) {
        return new File(context.getFilesDir(), id + ".vp");
    }
}
