/*
 * Runs one Android app component inside Robolectric, as configured by system properties, and
 * prints what happens on standard output. start() prepares the device in a fixed order: the
 * awareness binding, qualifiers, media info, system properties, settings, permissions, installed
 * apps, early invocations and sensors. It then either delivers broadcasts or starts the class
 * named by -Dstart as an activity, service or provider. After each action, settle() drains loopers
 * and background tasks, runs services the app started, and prints new broadcasts and listener
 * changes. The static fields SERVICES, startId, printedBroadcasts, lastDevice and lastRow carry
 * state from step to step within the single test run.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import com.huawei.hiai.awareness.AwarenessServiceStandIn;
import com.huawei.hwextdevice.HWExtDeviceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import awareness.AwarenessClient;

/**
 * The start command's host: Android's part only. It runs the component named by -Dstart (a class of the
 * app) or delivers the broadcast -Daction, as Android would, and prints what came of it.
 * -Dextras="name=text;name:int=1;name:bool=true"  extras of the intent (or of a provider call)
 * -Dprops="name=value;..."                          system properties set before the start (a part
 *                                                   without '=' goes on the value before it: "p=a:1;b:0")
 * -Dapps="pkg/Class=Label;..."                      launcher apps installed on the device
 * -Dgrant="permission;..."                          permissions granted to the caller (the test process)
 * -Dsettings="secure:name=value;system:...;global:..."  device settings set before the start
 * -Dinvoke="pkg.Class#method(a,b)|..."              static app methods called before the start (context first)
 * -Duri, -Dop=query|call|insert|update|delete, -Dmethod, -Darg, -Dvalues  for a provider; -Dop may list several
 *   operations ("insert,query,update"), each insert/update taking the next "|"-separated set of -Dvalues
 *   ("@row": the row the last query printed), each call the next -Dmethod, -Darg and -Dextras, and each
 *   "invoke" the next -Dinvoke call (which then runs there, not before the start)
 * -Dfeed="wait=1600;gesture=start_down;error=10001;click=ges_close_btn"  steps run on a started Activity:
 *     let the clock run N ms, have the awareness stand-in report a gesture or an error code, click the view
 *     of that id, type text into the first text field ("type=no"), tap the list row showing a text
 *     ("item=Notes"); the visible texts are printed after each step, and a result the Activity set
 * -Dsensors="1,4,8"                                 sensor types present on the device
 * -Daction="A|B" -Dextras="e1|e2" -Dfeed="f1|f2"    several broadcasts in order, each with the next set of extras
 *     and followed by the next set of feed steps; after a broadcast or a service start the steps may also be
 *     hub=TYPE:v0,v1,...  (the motion hub stand-in reports that motion) and sensor=TYPE:v0,v1,v2*N (the sensor
 *     of that type reports those values N times), query=URI (print the rows) and invoke=pkg.Class#method(a,b)
 *     (as -Dinvoke), remove=PKG (the app is uninstalled and PACKAGE_REMOVED sent)
 * -Dqualifiers="+land"                              resource qualifiers of the device (e.g. landscape)
 * On a started Activity the steps may also be tap=TEXT (the user taps the control of the row showing TEXT: its
 *     switch, radio button or link, or the row itself; a dialog's button by its word), result=k=v,k=v (the activity
 *     it started for a result returns RESULT_OK with those extras) and reopen=1 (the screen is closed and opened
 *     anew with the same intent); activities it started and a dialog it shows are printed after each step.
 *     Videos the app plays are taken as 2 s clips (Robolectric decodes none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
public class Start {
    /** The device's awareness service, bound by the app's AwarenessClient. */
    private static final AwarenessServiceStandIn AWARENESS = new AwarenessServiceStandIn();

    /**
     * An unset property reads as "", so every caller can test isEmpty() or split the value without
     * checking for null.
     */
    private static String prop(String name) {
        String value = System.getProperty(name);
        return value == null ? "" : value;
    }

    /**
     * Every piece of device state is applied before any component is created, so the component
     * sees it from its first lifecycle call; only the steps in -Dfeed change the device
     * afterwards.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // From here on, a bindService call for AwarenessClient.SERVICE connects to AWARENESS,
        // which the gesture and error feed steps later drive.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(AwarenessClient.SERVICE, AWARENESS);
        if (!prop("qualifiers").isEmpty()) {
            // This runs before the component is built, so its resources resolve against the
            // result; "+land" adds landscape on top of the portrait qualifiers in @Config.
            RuntimeEnvironment.setQualifiers(prop("qualifiers"));
        }
        // Every media source reports a 2000 ms duration and a 0 ms preparation delay, whatever the
        // file holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // propName lives outside the loop because a continuation part needs the name from the pair
        // before it.
        String propName = null;
        for (String pair : split(prop("props"))) {
            // a part without '=' goes on the value before it, for values that hold ';'
            boolean more = pair.indexOf('=') < 0;
            propName = more ? propName : pair.substring(0, pair.indexOf('='));
            // For "p=a:1;b:0", split gives "p=a:1" and "b:0": the first sets p to "a:1", and the
            // second has no '=', so p becomes "a:1;b:0". split trims parts, so spaces around ';'
            // are lost.
            SystemProperties.set(propName, more ? SystemProperties.get(propName) + ";" + pair : pair.substring(pair.indexOf('=') + 1));
        }
        // A pair reads "table:name=value", and the name runs from the first ':' to the first '='.
        // A value may therefore hold ':' or '=', but a name may not hold '='.
        for (String pair : split(prop("settings"))) {
            String table = pair.substring(0, pair.indexOf(':'));
            String name = pair.substring(pair.indexOf(':') + 1, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (table.equals("secure")) {
                android.provider.Settings.Secure.putString(app.getContentResolver(), name, value);
            } else if (table.equals("global")) {
                android.provider.Settings.Global.putString(app.getContentResolver(), name, value);
            } else {
                android.provider.Settings.System.putString(app.getContentResolver(), name, value);
            }
        }
        for (String permission : split(prop("grant"))) {
            Shadows.shadowOf(app).grantPermissions(permission);
        }
        for (String pair : split(prop("apps"))) {
            // Each entry becomes an installed app whose activity answers the launcher intent.
            installLauncherApp(pair);
        }
        for (String call : prop("invoke").split("\\|")) {
            // When -Dop lists "invoke", these calls are not run here; runProvider runs them one
            // per "invoke" operation. ops() defaults to "query", so without -Dop every call runs
            // here, before the start.
            if (!call.trim().isEmpty() && !ops().contains("invoke")) {
                invoke(app, call.trim());
            }
        }
        for (String type : prop("sensors").split(",")) {
            if (!type.trim().isEmpty()) {
                // Each comma-separated number is passed as a Sensor type, and getDefaultSensor can
                // find it later, for the "sensor" feed step.
                Shadows.shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Integer.parseInt(type.trim())));
            }
        }
        // Broadcast mode applies only when -Dstart is empty; when both are given, -Daction becomes
        // the action of the start intent instead.
        if (!prop("action").isEmpty() && prop("start").isEmpty()) {
            String[] actions = prop("action").split("\\|");
            // A limit of -1 keeps trailing empty parts, so "e1|" yields two sets, the second one
            // empty. Actions beyond the last set get no extras through the index check below.
            String[] extrasSets = prop("extras").split("\\|", -1);
            String[] feeds = prop("feed").split("\\|", -1);
            for (int i = 0; i < actions.length; i++) {
                Intent intent = new Intent(actions[i].trim()).putExtras(extras(i < extrasSets.length ? extrasSets[i] : ""));
                System.out.println("broadcast " + intent);
                app.sendBroadcast(intent);
                // Settling before the feed steps lets receivers, and services they start, finish
                // before the next input arrives.
                settle();
                for (String step : split(i < feeds.length ? feeds[i] : "")) {
                    // The kind is the text before the first '=' and the value is the rest, so
                    // "sensor=1:0,0,9.8*3" gives kind "sensor". A null activity limits the steps
                    // to those that need no screen.
                    feed(null, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
                }
            }
            // Returning here means broadcast mode never builds a component from -Dstart.
            return;
        }
        // Only the first "|"-separated set of extras goes on the start intent; in provider mode,
        // later calls take later sets through part().
        Bundle extras = extras(part("extras", 0));
        // The class must be on the test classpath, and its type alone decides which branch below
        // runs it.
        Class<?> cls = Class.forName(prop("start"));
        Intent intent = new Intent(app, cls).putExtras(extras);
        if (!prop("action").isEmpty()) {
            intent.setAction(prop("action"));
        }
        if (Activity.class.isAssignableFrom(cls)) {
            runActivity(cls.asSubclass(Activity.class), intent);
        } else if (Service.class.isAssignableFrom(cls)) {
            // Services get the same settle and feed cycle as broadcasts, with no activity to print
            // after each step.
            runService(intent);
            settle();
            for (String step : split(prop("feed"))) {
                feed(null, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            }
        } else if (ContentProvider.class.isAssignableFrom(cls)) {
            // runProvider reads -Duri, -Dop and the related flags itself, not the intent built
            // above.
            runProvider();
        } else {
            throw new IllegalArgumentException("not a component: " + cls);
        }
    }

    /**
     * Splits on ';', trims, and drops empty parts, so "a=1;;b=2 ;" gives ["a=1", "b=2"], and ""
     * gives an empty list.
     */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(";")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static Bundle extras(String text) {
        Bundle bundle = new Bundle();
        // The value starts after the first '=', so it may itself contain '='. The key's suffix
        // picks the type.
        for (String pair : split(text)) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                // Four characters strip ":int", so "count:int=3" puts the int 3 under "count".
                bundle.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                // parseBoolean yields true only for "true", in any case; every other text gives
                // false.
                bundle.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else if (key.endsWith(":res")) {
                android.content.Context app = RuntimeEnvironment.getApplication();
                // "icon:res=drawable/x" looks up the "type/name" value in the app's own package
                // and stores the resource id; getIdentifier gives 0 for a name it doesn't find.
                bundle.putInt(key.substring(0, key.length() - 4),
                        app.getResources().getIdentifier(value, null, app.getPackageName()));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    private static void installLauncherApp(String spec) {
        // "a.b/a.b.Main=Notes" gives package "a.b", class "a.b.Main" and label "Notes". The '='
        // must come after the '/'.
        install(spec.substring(0, spec.indexOf('/')), spec.substring(spec.indexOf('/') + 1, spec.indexOf('=')),
                spec.substring(spec.indexOf('=') + 1), new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Installs an app with one activity, labelled; an intent resolvedBy, if given, resolves to that activity. */
    public static void install(String pkg, String cls, String label, Intent resolvedBy) {
        // The package and its one activity share one ApplicationInfo, so both report the same
        // package and label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        info.activities = new ActivityInfo[] {activity};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Only an intent equal to resolvedBy resolves to this activity, for example the launcher
        // intent that installLauncherApp passes in.
        if (resolvedBy != null) {
            android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
            resolve.activityInfo = activity;
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(resolvedBy, resolve);
        }
    }

    private static void runActivity(Class<? extends Activity> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible before any step
        // runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        Activity activity = controller.get();
        for (String step : split(prop("feed"))) {
            // The reopen step is handled here because it must replace the controller. The old
            // instance is paused, stopped and destroyed first, and every later step and print uses
            // the new one.
            if (step.startsWith("reopen=")) {
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(cls, intent).setup();
                activity = controller.get();
            }
            // A reopen step also passes through feed, which does nothing for it but print the
            // state of the new screen.
            feed(activity, step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        }
        System.out.println("activity " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        // A result intent exists only if the activity called setResult.
        if (Shadows.shadowOf(activity).getResultIntent() != null) {
            System.out.println("result " + Shadows.shadowOf(activity).getResultCode() + " extras "
                    + Shadows.shadowOf(activity).getResultIntent().getExtras());
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "");
        // peek leaves the intent queued. Steps already drained the started activities they caused,
        // so this shows one started during setup when no step ran after it.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("started activity " + next + " extras " + next.getExtras());
        }
        // The fallback sizes equal the configured 411dp x 891dp at xhdpi's density of 2, that is
        // 822 x 1782 pixels, used when the decor was never laid out.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 822;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1782;
        // two fresh passes over the whole tree, so sizes that views take from others' last layout settle
        for (int pass = 0; pass < 2; pass++) {
            // Marking every view dirty stops measure from reusing cached sizes, so each pass
            // really measures again.
            forceLayout(decor);
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        // The window is drawn in native graphics mode into target/start-<simple class name>.png,
        // which a later run of the same class overwrites.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + png.getPath());
    }

    private static void feed(Activity activity, String kind, String value) throws Exception {
        switch (kind) {
            case "wait":
                // the app reads both clocks: the looper's and the wall clock (System.currentTimeMillis)
                ShadowLooper.idleMainLooper(Long.parseLong(value), TimeUnit.MILLISECONDS);
                // Sleeping for real advances the wall clock too, so "wait=1600" also holds the run
                // for 1.6 seconds.
                Thread.sleep(Long.parseLong(value));
                break;
            case "gesture":
                // The printed value is whatever report returns for the named gesture with code 0.
                System.out.println("awareness fences fired: " + AWARENESS.report(value, 0));
                break;
            case "error":
                // An error step reports no gesture and only the numeric code.
                System.out.println("awareness fences fired: " + AWARENESS.report(null, Integer.parseInt(value)));
                break;
            case "click":
                // The id is looked up by name among the app package's "id" resources, so
                // "click=ges_close_btn" clicks R.id.ges_close_btn.
                activity.findViewById(activity.getResources().getIdentifier(value, "id", activity.getPackageName()))
                        .performClick();
                break;
            case "type":
                // The first EditText in depth-first order gets the text, which replaces any text
                // already there.
                firstOf(activity.getWindow().getDecorView(), android.widget.EditText.class).setText(value);
                break;
            case "item":
                // The matched text is climbed up to the direct child of an AdapterView, which is
                // the row, and the item click then carries that row's position and id to the
                // list's listener.
                View row = textView(activity.getWindow().getDecorView(), value);
                while (!(row.getParent() instanceof android.widget.AdapterView)) {
                    row = (View) row.getParent();
                }
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                break;
            case "tap":
                // A showing dialog takes priority, so a word like "OK" is matched on the dialog's
                // buttons, not on the screen behind it.
                Dialog dialog = ShadowDialog.getLatestDialog();
                View target = dialog != null && dialog.isShowing() ? tappable(dialog.getWindow().getDecorView(), value, false)
                        : tappable(activity.getWindow().getDecorView(), value, false);
                // The walk climbs from the text to its nearest clickable ancestor, usually the
                // row. It stops at a RecyclerView, so the list itself is never clicked.
                while (!target.isClickable() && target.getParent() instanceof View
                        && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    target = (View) target.getParent();
                }
                (target.isClickable() ? target : firstClickable(target)).performClick();
                break;
            case "result":
                Intent data = new Intent();
                // "a=1,b=x" becomes two string extras, split at the first '=' of each pair, so
                // values cannot contain ','.
                for (String pair : value.split(",")) {
                    data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                // The oldest activity started for a result is taken off the queue and answers with
                // RESULT_OK, under that request's code.
                Shadows.shadowOf(activity).receiveResult(
                        Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
                break;
            case "reopen":
                // The work was already done in runActivity; this case keeps the default branch
                // from rejecting the step.
                break;
            case "query":
                // All columns are queried with no selection, and printCursor also records the last
                // row for "@row".
                try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                        .query(Uri.parse(value), null, null, null, null)) {
                    printCursor(cursor);
                }
                break;
            case "invoke":
                invoke(RuntimeEnvironment.getApplication(), value);
                break;
            case "remove":
                Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(value);
                // The app hears of the removal just as it would on a device, through the broadcast
                // with a "package:PKG" data URI.
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + value)));
                break;
            case "hub":
            case "sensor":
                // "1:0,0,9.8*3" gives type 1, the values [0, 0, 9.8] and three deliveries; without
                // "*", the count is 1.
                int type = Integer.parseInt(value.substring(0, value.indexOf(':')));
                String[] parts = value.substring(value.indexOf(':') + 1).split("\\*");
                String[] texts = parts[0].split(",");
                float[] floats = new float[texts.length];
                for (int i = 0; i < texts.length; i++) {
                    floats[i] = Float.parseFloat(texts[i].trim());
                }
                for (int n = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1; n > 0; n--) {
                    if (kind.equals("hub")) {
                        // The hub manager delivers the type and values to whatever listeners
                        // registered for that type.
                        HWExtDeviceManager.getInstance(RuntimeEnvironment.getApplication()).deliverEvent(type, floats);
                    } else {
                        // The sensor type must have been added with -Dsensors. Each event gets its
                        // own copy of the values, so a listener that changes them doesn't alter
                        // later deliveries.
                        Sensor sensor = sensorManager().getDefaultSensor(type);
                        Shadows.shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                                .setSensor(sensor).setValues(floats.clone()).setTimestamp(System.nanoTime()).build(), sensor);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("feed step " + kind);
        }
        // Without an activity, the step is printed before settling; with one, the screen's state
        // is printed after settling.
        if (activity == null) {
            System.out.println("step " + kind + "=" + value);
            settle();
            return;
        }
        settle();
        System.out.println("after " + kind + "=" + value + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        // Draining the queue prints each activity started by this step once; the next step won't
        // print it again.
        for (Intent started = Shadows.shadowOf(activity).getNextStartedActivity(); started != null;
                started = Shadows.shadowOf(activity).getNextStartedActivity()) {
            System.out.println("  started activity " + started + " extras " + started.getExtras());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is printed, so a dismissed one doesn't linger in the output.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /** The shown TextView with the text that is a button or sits in a list row. */
    private static View tappable(View view, String text, boolean inList) {
        // A view that isn't visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Outside lists, only clickable text views match, such as buttons, switches and radio
        // buttons. Inside a RecyclerView, any text matches, because the row usually carries the
        // click. contentEquals compares characters and ignores spans.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (inList || view.isClickable())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Once the search passes a RecyclerView, inList stays true for all of its descendants.
            View found = tappable(((ViewGroup) view).getChildAt(i), text,
                    inList || view instanceof androidx.recyclerview.widget.RecyclerView);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void forceLayout(View view) {
        // Every view in the tree is marked, not just the root, because measure skips children that
        // aren't marked.
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    private static View firstClickable(View view) {
        // The search is depth-first and stops at the first clickable view. If nothing below is
        // clickable, the view itself comes back, clickable or not.
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found.isClickable()) {
                return found;
            }
        }
        return view;
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        // The search is pre-order with no visibility check, unlike textView, and it returns null
        // when no view matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView whose text is the given text. */
    private static View textView(View view, String text) {
        // This works like tappable, but any visible text view with exactly this text matches,
        // clickable or not.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A checked switch labelled "Wi-Fi" prints "text Wi-Fi [on]". A Checkable with no text
        // prints only its state, and other empty text views print nothing. The indent marks the
        // section, such as a step or a dialog, not tree depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println("text " + indent + ((TextView) view).getText() + state);
        } else if (view instanceof Checkable) {
            System.out.println("text " + indent + (((Checkable) view).isChecked() ? "[on]" : "[off]"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static SensorManager sensorManager() {
        // The manager is fetched on every call, so callers always use the application's current
        // instance.
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Running services are kept by class name, in insertion order, so a second start reaches the
     * same instance and self-stop checks run in start order.
     */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();
    /**
     * A single counter serves all services, so every start gets a distinct, rising id, starting at
     * 1.
     */
    private static int startId;
    /**
     * This is the index of the first recorded broadcast not yet printed; it persists across settle
     * calls.
     */
    private static int printedBroadcasts;
    /**
     * The initial text matches what settle builds when nothing listens, so the device line appears
     * only once something registers.
     */
    private static String lastDevice = "device: hub listeners for motion types [], sensors listened to []";

    /**
     * Android runs what the app started: its own services, as the started intents name them. A running service
     * gets the next start; one that stopped itself is destroyed.
     */
    private static void runService(Intent intent) throws Exception {
        // The started intent must name its component, since the class is loaded from that name.
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        System.out.println("service " + cls.getName() + " extras " + intent.getExtras());
        ServiceController<? extends Service> controller = SERVICES.get(cls.getName());
        if (controller == null) {
            controller = Robolectric.buildService(cls, intent).create();
            SERVICES.put(cls.getName(), controller);
        } else {
            // A service already running gets the new intent and another start without a second
            // create, as on a device.
            controller.withIntent(intent);
        }
        controller.startCommand(0, ++startId);
    }

    private static void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        // Each round drains the work the previous round produced. Capping it at 20 rounds bounds
        // services that keep starting each other.
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers whose threads have ended are skipped, since they have nothing left to
                // run.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
            CountDownLatch tasksDone = new CountDownLatch(1);
            // The serial executor runs tasks one at a time in order, so when this marker runs, all
            // earlier tasks have finished. After 60 seconds, the wait gives up and the round
            // continues.
            AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
            tasksDone.await(60, TimeUnit.SECONDS);
            // Idling again delivers the results that finished tasks posted to the main thread.
            ShadowLooper.idleMainLooper();
            for (Iterator<ServiceController<? extends Service>> it = SERVICES.values().iterator(); it.hasNext();) {
                ServiceController<? extends Service> controller = it.next();
                // A service that called stopSelf is destroyed and forgotten, so a later start
                // creates it anew.
                if (Shadows.shadowOf(controller.get()).isStoppedBySelf()) {
                    System.out.println("service stopped " + controller.get().getClass().getName());
                    controller.destroy();
                    it.remove();
                }
            }
            // One pending start is taken per round. Starts aimed at other packages are taken off
            // the queue but never run.
            Intent next = shadow.getNextStartedService();
            if (next == null) {
                break;
            }
            ComponentName component = next.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                runService(next);
            }
        }
        List<Intent> sent = shadow.getBroadcastIntents();
        // Broadcasts sent by this class go through the same application, so they are printed here
        // as "sent broadcast" as well.
        for (; printedBroadcasts < sent.size(); printedBroadcasts++) {
            Intent intent = sent.get(printedBroadcasts);
            System.out.println("sent broadcast " + intent + " extras " + intent.getExtras());
        }
        List<Integer> hubTypes = HWExtDeviceManager.getInstance(app).getRegisteredTypes();
        List<Integer> listened = new ArrayList<>();
        // Each sensor type is listed once, however many listeners it has.
        for (Sensor sensor : sensorManager().getSensorList(Sensor.TYPE_ALL)) {
            for (SensorEventListener listener : Shadows.shadowOf(sensorManager()).getListeners()) {
                if (Shadows.shadowOf(sensorManager()).hasListener(listener, sensor) && !listened.contains(sensor.getType())) {
                    listened.add(sensor.getType());
                }
            }
        }
        String device = "device: hub listeners for motion types " + hubTypes + ", sensors listened to " + listened;
        // The device line is printed only when the registered hub types or the listened sensor
        // types change.
        if (!device.equals(lastDevice)) {
            System.out.println(device);
            lastDevice = device;
        }
    }

    /** Calls a public static method of the app: "pkg.Class#method(a,b)" gets (context, "a", "b"). */
    private static void invoke(Application app, String call) throws Exception {
        // For "a.b.C#run(x, 3)", the name is "a.b.C#run" and the arguments are "x" and "3".
        // Arguments cannot contain ',' because of the split.
        String name = call.contains("(") ? call.substring(0, call.indexOf('(')) : call;
        String text = call.contains("(") ? call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) : "";
        List<String> args = text.isEmpty() ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(text.split(",")));
        Class<?> cls = Class.forName(name.substring(0, name.indexOf('#')));
        for (java.lang.reflect.Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first public method with this name, one more parameter than there are arguments,
            // and a first parameter that accepts a Context is the one called.
            if (method.getName().equals(name.substring(name.indexOf('#') + 1)) && types.length == args.size() + 1
                    && types[0].isAssignableFrom(android.content.Context.class)) {
                Object[] values = new Object[types.length];
                values[0] = app;
                for (int i = 1; i < types.length; i++) {
                    String arg = args.get(i - 1).trim();
                    // int and boolean parameters are parsed from the text, so "3" becomes 3; every
                    // other parameter receives the trimmed String.
                    values[i] = types[i] == int.class ? Integer.valueOf(arg)
                            : types[i] == boolean.class ? Boolean.valueOf(arg) : arg;
                }
                // The return value is printed, which is "null" for a void method. Settling
                // afterwards lets work the call posted run before the next step.
                System.out.println("invoke " + call + " -> " + method.invoke(null, values));
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no static method for " + call);
    }

    private static List<String> ops() {
        // Without -Dop, the only operation is a query. "insert, query" splits into "insert" and
        // "query", because the whitespace around commas is absorbed.
        return java.util.Arrays.asList((prop("op").isEmpty() ? "query" : prop("op")).split("\\s*,\\s*"));
    }

    /** The n-th "|"-separated part of a flag, the last one standing for those after it. */
    private static String part(String name, int n) {
        // With -Dmethod="a|b", part("method", 3) returns "b". An unset flag splits into [""], so
        // it yields "". A limit of -1 keeps trailing empty parts.
        String[] parts = prop(name).split("\\|", -1);
        return parts[Math.min(n, parts.length - 1)];
    }

    private static void runProvider() throws Exception {
        int sets = 0;
        int calls = 0;
        int invokes = 0;
        // Each kind of operation has its own counter. With -Dop=insert,query,update and
        // -Dvalues="a=1|@row", the insert uses a=1, the query records its last row, and the update
        // writes that row back.
        for (String op : ops()) {
            if (op.equals("invoke")) {
                invoke(RuntimeEnvironment.getApplication(), part("invoke", invokes++).trim());
                continue;
            }
            // Operations that take no values get "", and non-call operations pass -1, which only
            // the call branch would read.
            String set = op.equals("insert") || op.equals("update") ? part("values", sets++) : "";
            runProviderOp(op, set, op.equals("call") ? calls++ : -1);
        }
    }

    /** The row the last query printed, which "-Dvalues=@row" inserts or updates. */
    private static ContentValues lastRow = new ContentValues();

    private static void runProviderOp(String op, String valueText, int call) {
        Uri uri = Uri.parse(prop("uri"));
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // "@row" passes lastRow itself and parses no pairs; all other values go in as strings,
        // split at each pair's first '='.
        ContentValues values = valueText.trim().equals("@row") ? lastRow : new ContentValues();
        for (String pair : valueText.trim().equals("@row") ? new ArrayList<String>() : split(valueText)) {
            values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        switch (op) {
            case "call":
                // The call's index picks its own method, argument and extras set, and the last set
                // repeats for later calls.
                String method = part("method", call);
                System.out.println("call " + method + " -> "
                        + resolver.call(uri, method, part("arg", call), extras(part("extras", call))));
                break;
            case "insert":
                System.out.println("insert -> " + resolver.insert(uri, values));
                break;
            case "update":
                // The same -Dwhere serves update, delete and query, always without selection
                // arguments.
                System.out.println("update -> " + resolver.update(uri, values, prop("where").isEmpty() ? null : prop("where"), null));
                break;
            case "delete":
                System.out.println("delete -> " + resolver.delete(uri, prop("where").isEmpty() ? null : prop("where"), null));
                break;
            default:
                // Any operation name not matched above, "query" included, runs a query.
                try (Cursor cursor = resolver.query(uri, null, prop("where").isEmpty() ? null : prop("where"), null, null)) {
                    printCursor(cursor);
                }
        }
    }

    private static void printCursor(Cursor cursor) {
        // A provider that returns no cursor prints "query -> null" and leaves lastRow unchanged.
        if (cursor == null) {
            System.out.println("query -> null");
            return;
        }
        System.out.println("query -> " + cursor.getCount() + " rows " + String.join(",", cursor.getColumnNames()));
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder("row");
            // lastRow is rebuilt for every row, so after the loop it holds the last one. A result
            // with no rows leaves the previous row in place.
            lastRow = new ContentValues();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Null columns are printed as "null" but left out of lastRow, so an "@row" insert
                // or update doesn't write them.
                if (cursor.getString(i) != null) {
                    lastRow.put(cursor.getColumnName(i), cursor.getString(i));
                }
                row.append(' ').append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
            }
            System.out.println(row);
        }
    }
}
