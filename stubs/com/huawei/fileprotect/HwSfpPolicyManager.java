package com.huawei.fileprotect;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's file-protection policy manager com.huawei.fileprotect.HwSfpPolicyManager:
 * keeps named security labels per file (by canonical path) for the life of the process.
 */
public class HwSfpPolicyManager {
    private static final HwSfpPolicyManager DEFAULT = new HwSfpPolicyManager();

    private final Map<String, String> labels = new HashMap<>();

    public static HwSfpPolicyManager getDefault() {
        return DEFAULT;
    }

    public synchronized String getLabel(Context context, String path, String name) {
        return labels.get(key(path, name));
    }

    /** Returns 0 when the label is set, -1 when the file does not exist. */
    public synchronized int setLabel(Context context, String path, String name, String value, int flags) {
        if (path == null || !new File(path).exists()) {
            return -1;
        }
        labels.put(key(path, name), value);
        return 0;
    }

    private static String key(String path, String name) {
        try {
            return new File(String.valueOf(path)).getCanonicalPath() + "#" + name;
        } catch (IOException e) {
            return path + "#" + name;
        }
    }
}
