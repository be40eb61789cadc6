package com.huawei.cust;

import android.app.ActivityThread;
import android.app.Application;
import android.os.SystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the vendor's config-file policy com.huawei.cust.HwCfgFilePolicy: finds a device
 * config file or folder by its relative path (e.g. "xml/hw_motion_config.xml").
 * The system property persist.sys.hwcfg.dirs lists the config roots, colon-separated, lowest
 * priority first; each root that holds the path gives one entry. When it is unset, the files come
 * from the app's own assets (copied to its cache folder so callers get real files).
 */
public class HwCfgFilePolicy {
    static final String ROOTS_PROPERTY = "persist.sys.hwcfg.dirs";

    /** Every existing copy of relPath, lowest priority first. */
    public static ArrayList<File> getCfgFileList(String relPath, int type) {
        ArrayList<File> files = new ArrayList<>();
        String roots = SystemProperties.get(ROOTS_PROPERTY, "");
        if (roots.isEmpty()) {
            File shipped = fromAssets(relPath);
            if (shipped != null) {
                files.add(shipped);
            }
            return files;
        }
        for (String root : roots.split(":")) {
            File file = new File(root, relPath);
            if (!root.isEmpty() && file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /** The copy of relPath with the highest priority, or null when there is none. */
    public static File getCfgFile(String relPath, int type) {
        ArrayList<File> files = getCfgFileList(relPath, type);
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }

    private static File fromAssets(String relPath) {
        Application app = ActivityThread.currentApplication();
        String path = relPath.replaceAll("^/+|/+$", "");
        if (app == null || path.isEmpty()) {
            return null;
        }
        File out = new File(new File(app.getCacheDir(), "cfg"), path);
        return extract(app, path, out) ? out : null;
    }

    private static boolean extract(Application app, String assetPath, File out) {
        try {
            String[] children = app.getAssets().list(assetPath);
            if (children != null && children.length > 0) {
                out.mkdirs();
                boolean isComplete = true;
                for (String child : children) {
                    isComplete &= extract(app, assetPath + "/" + child, new File(out, child));
                }
                return isComplete;
            }
            if (out.exists()) {
                return true;
            }
            out.getParentFile().mkdirs();
            try (InputStream in = app.getAssets().open(assetPath); OutputStream copy = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    copy.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }
}
