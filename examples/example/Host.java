/*
 * Plays the host's part for the project's React Native packages under Robolectric. It builds one
 * instance manager with every package and runs a host activity, then carries out the lines of a
 * call file one at a time through run. A line can call a module method by name with JSON
 * arguments, set device state (permissions, media rows, location fixes, GPS), make or change views
 * through their managers, or drive activities, taps, broadcasts and screenshots. After a line,
 * settle lets the main looper and background threads run, then opens started activities, closes
 * finished ones, switches to a React Native that a launched activity brought up, and prints new
 * logs, dialogs and toasts. The controllers list serves as the activity stack, oldest first, and
 * is shared by click, permission answering, screenshots and topActivity.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host's part that React Native would play, run under Robolectric: every package of the
 * project registered, module methods called by name with JSON arguments, views made by manager
 * name, and the device (permissions, media, location) set as a call file says.
 */
public class Host {
  /** Every package of the project, as an app registers them. */
  public static List<ReactPackage> packages() {
    // Builds new instances on each call; the constructor hands this list to the instance manager
    // builder, so the modules and view managers these packages supply can be reached by name.
    return Arrays.asList(
        new cn.solbedor.imagePicker.ImagePickerPackage(),
        new cn.solbedor.nirvana.element.NirvanaElementPackage(),
        new com.reactlibrary.element.ElementPackage(),
        new com.solbedor.mobile.menucontrol.MenuControlPackage(),
        new com.dalrerio.appadapter.AppAdapterPackage(),
        new com.solbedor.mobile.FileViewerPackage(),
        new cn.solbedor.toast.RNToastPackage(),
        new cn.solbedor.mobile.permissions.PermissionsPackage(),
        new cn.solbedor.mobile.umeng.UmengPackage(),
        new cn.solbedor.module.privacy.PrivacyModalPackage(),
        new cn.solbedor.mobile.pushx.PushxPackage(),
        new cn.solbedor.navigation.BdNavigationPackage(),
        new cn.solbedor.track.BdTrackPackage(),
        new com.garrania.AmapNavigationPackage(),
        new com.quavetra.AmapPackage(),
        new com.galviza.AmapTrackPackage());
  }

  /** What one module call got back. */
  public static class Call {
    public Object resolved;
    /**
     * Message of the first reject, or the text of anything callMethod threw; null when resolved.
     */
    public String rejected;
    /**
     * One entry per callback invocation, holding the arguments it was given, in arrival order.
     */
    public final List<Object[]> callbacks = new ArrayList<>();
    /**
     * Written under the Call's own lock by the promise and by the callbacks, which may run off the
     * main thread.
     */
    boolean settled;

    public boolean settled() {
      return settled;
    }
  }

  /** An event that native code sent to JS: a device event (tag -1) or a view's UI event. */
  public static class Event {
    /**
     * -1 marks a device event; a tag of zero or more is printed as coming from that view.
     */
    public final int tag;
    public final String name;
    public final Object data;

    Event(int tag, String name, Object data) {
      this.tag = tag;
      this.name = name;
      this.data = data;
    }
  }

  public final Application app;
  /**
   * Replaced by attach when an activity brings up its own React Native, so later calls and view
   * creation go to the newest instance.
   */
  public ReactInstanceManager manager;
  public ReactApplicationContext context;
  public final HostActivity activity;
  /**
   * Every event from each attached context, in arrival order; it is never cleared.
   */
  public final List<Event> events = new ArrayList<>();
  /** The intents of the activities started, in order. */
  public final List<Intent> started = new ArrayList<>();
  private final Consumer<String> out;
  /**
   * Every activity built and not yet closed, oldest first; the last one counts as the top
   * activity.
   */
  private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
  /**
   * Keyed by a line's id, or by the manager name when there is no id; a later line with the same
   * key replaces the entry, but the old view stays in its parent.
   */
  private final Map<String, View> views = new HashMap<>();
  /**
   * Index in Robolectric's shared log list up to which entries have already been handled.
   */
  private int logsSeen;
  private Toast lastToast;
  private Dialog lastDialog;

  public Host(Consumer<String> out) {
    this.out = out;
    app = org.robolectric.RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
    // what utilcode's own provider does at an app's start (library manifests are not merged here)
    com.blankj.utilcode.util.Utils.init(app);
    // Starts with an empty place store; "places" lines add to it later.
    com.amap.api.services.core.PlaceStore.clear();
    // A fixed ANDROID_ID keeps output that reads it the same from run to run.
    android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "3f9c2a71e04b8d56");
    manager = ReactInstanceManager.builder().setApplication(app).addPackages(packages()).build();
    // Both static fields are assigned before the host activity is built below, so they already
    // hold this run's values when its setup runs.
    HostActivity.manager = manager;
    PrivacyLaunchActivity.out = out;
    manager.createReactContextInBackground();
    // attach reads getCurrentReactContext at once and installs the listener on it, so it has to
    // follow context creation; a null context would fail here.
    attach(manager);
    // setup drives the activity to resumed; as the first controller it is the bottom of the stack.
    ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
    controllers.add(host);
    activity = host.get();
    // A done check that is never true, with a bound of zero, only waits until background threads
    // are idle; then activities started during startup are opened and startup logs printed.
    settle(() -> false, 0);
  }

  /** Sends later calls to this instance manager's modules, and prints the events they emit. */
  private void attach(ReactInstanceManager m) {
    manager = m;
    context = m.getCurrentReactContext();
    // Each event is kept in events and printed with its data as JSON, naming the view when the tag
    // is not negative.
    context.setJSEventListener((tag, name, data) -> {
      events.add(new Event(tag, name, data));
      out.accept("event " + name + (tag >= 0 ? " from view " + tag : "") + ": " + Arguments.toJson(data));
    });
  }

  /** When an activity of the app has started React Native itself, later calls go to it. */
  private void attachStartedReactNative() {
    // Walks from the newest controller and looks only at the first live launch activity found,
    // returning even when its manager cannot be used yet.
    for (int i = controllers.size() - 1; i >= 0; i--) {
      Activity a = controllers.get(i).get();
      if (a instanceof cn.solbedor.module.privacy.RNPrivacyLaunchActivity && !a.isDestroyed()) {
        ReactInstanceManager m = ((cn.solbedor.module.privacy.RNPrivacyLaunchActivity) a).getReactInstanceManager();
        // Skips a manager without a context and the one already attached, so each instance is
        // attached and announced once.
        if (m != null && m != manager && m.getCurrentReactContext() != null) {
          attach(m);
          out.accept("React Native started in " + a.getClass().getSimpleName() + " with " + context.getNativeModules().size() + " modules");
        }
        return;
      }
    }
  }

  /** Thrown instead of ending the JVM when the app calls System.exit. */
  public static class ExitRequested extends SecurityException {
    ExitRequested(int status) {
      super("System.exit(" + status + ")");
    }
  }

  /** Makes System.exit throw {@link ExitRequested}, so that the run can say the app ended. */
  @SuppressWarnings("removal")
  public static void trapExit() {
    // The exit check is the only refusal; checkPermission allows everything else. The runner
    // removes this manager again in its finally block.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkExit(int status) {
        throw new ExitRequested(status);
      }

      @Override
      public void checkPermission(java.security.Permission perm) {
      }
    });
  }

  /** Calls Module.method with a JSON array of arguments, and waits until it settles. */
  public Call call(String moduleMethod, String jsonArgs) throws Exception {
    // A null argument string counts as an empty array.
    return call(moduleMethod, new JSONArray(jsonArgs == null ? "[]" : jsonArgs));
  }

  Call call(String moduleMethod, JSONArray jsonArgs) throws Exception {
    final Call call = new Call();
    // Splits at the first dot only: "Mod.a.b" calls method "a.b" of module "Mod". With no dot,
    // reading parts[1] inside the try below throws and is printed as "threw".
    String[] parts = moduleMethod.split("\\.", 2);
    // Only the first resolve or reject is recorded; any later one is printed with "(already
    // settled)" and leaves the Call unchanged.
    Promise promise = new Promise() {
      @Override public void resolve(Object value) { settle("resolve: " + Arguments.toJson(value), value, null); }
      @Override public void reject(String code, String message) { settle("reject " + code + ": " + message, null, message); }
      @Override public void reject(String code, Throwable e) { settle("reject " + code + ": " + e.getMessage(), null, e.getMessage()); }
      @Override public void reject(Throwable e) { settle("reject: " + e.getMessage(), null, e.getMessage()); }

      private void settle(String line, Object value, String error) {
        synchronized (call) {
          if (call.settled) {
            out.accept("(already settled) " + line);
            return;
          }
          call.resolved = value;
          call.rejected = error;
          call.settled = true;
        }
        out.accept(line);
      }
    };
    boolean answers;
    try {
      // callMethod gets a factory from an index to a Callback; unlike the promise, such a callback
      // may fire many times, and every invocation is recorded and marks the call settled.
      answers = manager.callMethod(parts[0], parts[1], (ReadableArray) Arguments.fromJson(jsonArgs), promise, index -> (Callback) args -> {
          synchronized (call) {
            call.callbacks.add(args);
            call.settled = true;
          }
          out.accept("callback " + index + ": " + Arguments.toJson(Arguments.makeNativeArray(args)));
        });
    } catch (Throwable e) {
      // A throw from converting the arguments or from callMethod ends the call at once: settle is
      // not called, so the looper does not run and no started activity is opened for this call.
      out.accept("threw " + e);
      call.rejected = String.valueOf(e);
      return call;
    }
    // Waits until the promise or a callback answers, or until some activity holds an unanswered
    // permission request, so the next line can answer it; the bound is 30 s of looper time when
    // callMethod returned true and 500 ms otherwise.
    settle(() -> call.settled || permissionRequestPending(), answers ? 30_000 : 500);
    return call;
  }

  /**
   * Lets the main looper and background threads run, moving the looper's clock on until done
   * says so or the bound (in looper milliseconds) passes; then opens the activities started.
   */
  public void settle(BooleanSupplier done, long boundMillis) {
    // Counts only looper time moved on while background threads are idle, so a busy thread does
    // not use up the bound.
    long waited = 0;
    // A wall-clock cap of 20 s ends the loop even while background threads stay busy.
    long deadline = System.currentTimeMillis() + 20_000;
    while (true) {
      // Runs what is due on the main looper before done is checked, so the check sees what posted
      // work produced.
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        break;
      }
      boolean busy = backgroundBusy();
      // With a bound of 500, ten idle rounds each move the clock 50 ms, waited reaches 500 and the
      // eleventh round exits; with a bound of 0 the first idle round exits.
      if ((!busy && waited >= boundMillis) || System.currentTimeMillis() > deadline) {
        break;
      }
      try {
        // A short real sleep gives background threads time to run between checks.
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (!busy) {
        // The looper clock moves on only while no background thread is working, so delayed
        // main-thread messages come due one 50 ms step at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waited += 50;
      }
    }
    // Afterwards, activities started during the wait are opened, finished ones closed with their
    // results sent back, a React Native that a new activity brought up is attached, and news is
    // printed last so it includes what these steps logged.
    openStartedActivities();
    closeFinishedActivities();
    attachStartedReactNative();
    printNews();
  }

  /** Threads of the test harness that are always running (reading its input, say). */
  private final java.util.Set<Thread> baseline = new java.util.HashSet<>();

  {
    // Java runs this block before the constructor body, so the set holds only threads already
    // runnable before React Native starts any; they are never counted as busy, so threads that
    // always run cannot hold settle until its 20 s cap.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getState() == Thread.State.RUNNABLE) {
        baseline.add(t);
      }
    }
  }

  /** Whether a background thread is at work (not waiting for work), or an AsyncTask is queued. */
  private boolean backgroundBusy() {
    // A task running or queued in the shared AsyncTask pool counts as work, even before a thread
    // picks it up.
    java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
    if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
      return true;
    }
    // Any other thread that is RUNNABLE or BLOCKED counts as busy; WAITING and TIMED_WAITING
    // threads, such as pool workers waiting for tasks, count as idle. The current thread, baseline
    // threads and RenderThread are left out.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t != Thread.currentThread() && !baseline.contains(t) && !t.getName().equals("RenderThread")
          && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Maps each activity opened from a started intent to React Native's current activity at that
   * moment, so a result can be sent back there when the child finishes.
   */
  private final Map<Activity, Activity> parents = new HashMap<>();

  private void openStartedActivities() {
    // At most ten intents per settle; the rest stay queued in the application shadow for the next
    // settle.
    for (int i = 0; i < 10; i++) {
      Intent intent = shadowOf(app).getNextStartedActivity();
      if (intent == null) {
        return;
      }
      started.add(intent);
      // Every intent is recorded in started and printed, including ones without a component, which
      // are then not opened.
      out.accept("started activity: " + intent + (intent.getData() != null ? " data " + intent.getDataString() : "") + describeExtras(intent.getExtras()));
      if (intent.getComponent() == null) {
        continue;
      }
      try {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the modules start activities from React Native's current activity: a result goes back there
        Activity parent = context.getCurrentActivity();
        // setup runs the child to resumed with the intent it was started with; idling afterwards
        // runs what it posted before the next intent is taken.
        ActivityController<? extends Activity> child = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(child);
        parents.put(child.get(), parent);
        shadowOf(Looper.getMainLooper()).idle();
      } catch (ClassNotFoundException e) {
        // A class missing from the classpath is reported and skipped; its intent stays in started.
        out.accept("no such activity here: " + intent.getComponent().getClassName());
      }
    }
  }

  private void closeFinishedActivities() {
    // Iterates over a copy because closed controllers are removed during the loop.
    for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
      // Only activities that called finish and are not yet destroyed are closed, driven through
      // pause, stop and destroy.
      if (c.get().isFinishing() && !c.get().isDestroyed()) {
        out.accept("finished activity: " + c.get().getClass().getName());
        c.pause().stop().destroy();
        controllers.remove(c);
        Activity parent = parents.remove(c.get());
        // A parent destroyed in the meantime gets no result.
        if (parent != null && !parent.isDestroyed()) {
          try {
            // the result goes back to the activity that started it for one
            shadowOf(parent).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
          } catch (RuntimeException notForResult) {
            // it was not started for a result
          }
        }
        // Runs what teardown and result delivery posted before the next controller is checked.
        shadowOf(Looper.getMainLooper()).idle();
      }
    }
  }

  /**
   * Renders extras as " extras { key=value ... }" using each value's toString, or nothing when
   * there are none; the leading space lets it follow the intent text directly.
   */
  private static String describeExtras(Bundle extras) {
    if (extras == null) {
      return "";
    }
    StringBuilder s = new StringBuilder(" extras {");
    for (String key : extras.keySet()) {
      s.append(' ').append(key).append('=').append(extras.get(key));
    }
    return s.append(" }").toString();
  }

  /** Prints what the SDK stand-ins logged (tags "SDK/...") and a toast newly shown. */
  private void printNews() {
    // Starting at logsSeen prints each entry once; only entries whose tag starts with "SDK/" are
    // printed, though all are counted as seen.
    List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
    for (int i = logsSeen; i < logs.size(); i++) {
      if (logs.get(i).tag.startsWith("SDK/")) {
        out.accept(logs.get(i).tag + ": " + logs.get(i).msg);
      }
    }
    logsSeen = logs.size();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only a newly made dialog that is showing is reported; the same dialog shown again after
    // hiding is not reported a second time.
    if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
      lastDialog = dialog;
      out.accept("dialog shown: " + describe(dialog.getWindow().getDecorView(), ""));
    }
    Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) {
      // A cancelled toast is noticed only when a newer one replaces it, so its cancellation is
      // printed just before the new toast.
      if (lastToast != null && shadowOf(lastToast).isCancelled()) {
        out.accept("toast cancelled: " + describe(lastToast.getView(), ""));
      }
      lastToast = toast;
      out.accept("toast shown: " + describe(toast.getView(), "") + " gravity=" + toast.getGravity()
          + " duration=" + (toast.getDuration() == Toast.LENGTH_LONG ? "long" : "short"));
    }
  }

  public Activity topActivity() {
    // Throws when the list is empty, which happens only after every activity, the host one too,
    // was finished and closed.
    return controllers.get(controllers.size() - 1).get();
  }

  /** Runs one line of a call file; what it prints goes to the host's output. */
  public void run(String line) throws Exception {
    // Only the first key matched in the chain below is acted on, so a line with both "grant" and
    // "media" only grants.
    JSONObject o = new JSONObject(line);
    if (o.has("call")) {
      call(o.getString("call"), args(o));
      // call does its own waiting, so it returns before the general wait below.
      return;
    }
    if (o.has("grant")) {
      JSONArray perms = o.getJSONArray("grant");
      for (int i = 0; i < perms.length(); i++) {
        // Grants go straight to the application, with no request or callback.
        shadowOf(app).grantPermissions(perms.getString(i));
      }
    } else if (o.has("answer")) {
      // Any answer other than "grant" denies.
      answerPermissionRequest("grant".equals(o.getString("answer")));
    } else if (o.has("media")) {
      JSONArray rows = o.getJSONArray("rows");
      Uri uri = Uri.parse("content://media/external/" + o.getString("media") + "/media");
      for (int i = 0; i < rows.length(); i++) {
        JSONObject row = rows.getJSONObject(i);
        ContentValues values = new ContentValues();
        for (java.util.Iterator<String> it = row.keys(); it.hasNext(); ) {
          String key = it.next();
          values.put(key, row.getString(key));
        }
        // A row naming a file but no size gets the file's length; File.length gives 0 for a
        // missing file.
        if (values.containsKey("_data") && !values.containsKey("_size")) {
          values.put("_size", new File(values.getAsString("_data")).length());
        }
        out.accept("media row: " + app.getContentResolver().insert(uri, values));
      }
    } else if (o.has("location")) {
      JSONObject fix = o.getJSONObject("location");
      // fixes come some time apart (10 s unless "after" says otherwise)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(fix.optLong("after", 10)));
      Location location = new Location(LocationManager.GPS_PROVIDER);
      location.setLatitude(fix.getDouble("latitude"));
      location.setLongitude(fix.getDouble("longitude"));
      location.setAccuracy((float) fix.optDouble("accuracy", 5));
      location.setTime(org.robolectric.shadows.ShadowSystem.currentTimeMillis());
      location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
      LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
      shadowOf(lm).simulateLocation(location);
    } else if (o.has("gps")) {
      LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
      // Turns the location setting and the GPS provider on or off together.
      shadowOf(lm).setLocationEnabled(o.getBoolean("gps"));
      shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, o.getBoolean("gps"));
    } else if (o.has("view")) {
      // The local manager hides the field, so the instance manager is reached through
      // this.manager.
      ViewManager manager = this.manager.getViewManager(o.getString("view"));
      View view = this.manager.createView(o.getString("view"), props(o));
      views.put(o.optString("id", o.getString("view")), view);
      if (o.has("parent")) {
        ViewGroup parent = (ViewGroup) views.get(o.getString("parent"));
        // The parent must come from an earlier "view" line, since its manager is looked up in
        // viewManagers; the child is added after its existing children.
        ViewGroupManager parentManager = (ViewGroupManager) managerOf(parent);
        parentManager.addView(parent, view, parent.getChildCount());
      } else {
        // A view without a parent fills the host activity's root, whichever activity is on top.
        activity.root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }
      // Recorded after adding, so managerOf finds the manager for later props, command and child
      // lines.
      viewManagers.put(view, manager);
    } else if (o.has("props")) {
      View view = views.get(o.getString("id"));
      managerOf(view).updateProperties(view, props(o));
    } else if (o.has("command")) {
      View view = views.get(o.getString("id"));
      managerOf(view).receiveCommand(view, o.getString("command"), (ReadableArray) Arguments.fromJson(args(o)));
    } else if (o.has("activity")) {
      // A "data" value makes this a view intent on that URI. The activity is built directly and
      // added to the stack, without being recorded in started.
      Intent intent = new Intent(app, Class.forName(o.getString("activity")));
      if (o.has("data")) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(o.getString("data")));
      }
      putExtras(intent, o.optJSONObject("extras"));
      controllers.add(Robolectric.buildActivity(Class.forName(o.getString("activity")).asSubclass(Activity.class), intent).setup());
    } else if (o.has("finish")) {
      // Calls finish on every open activity of that class; the settle that follows closes them.
      for (ActivityController<? extends Activity> c : controllers) {
        if (c.get().getClass().getName().equals(o.getString("finish"))) {
          c.get().finish();
        }
      }
    } else if (o.has("back")) {
      topActivity().onBackPressed();
    } else if (o.has("click")) {
      click(o.getString("click"));
    } else if (o.has("broadcast")) {
      Intent intent = new Intent(o.getString("broadcast"));
      // setPackage limits the broadcast to receivers in the app's own package.
      intent.setPackage(app.getPackageName());
      putExtras(intent, o.optJSONObject("extras"));
      app.sendBroadcast(intent);
    } else if (o.has("static")) {
      callStatic(o.getString("static"), args(o));
    } else if (o.has("places")) {
      JSONArray places = o.getJSONArray("places");
      for (int i = 0; i < places.length(); i++) {
        // Each place object becomes a map before it is added to the place store.
        com.amap.api.services.core.PlaceStore.add(((ReadableMap) Arguments.fromJson(places.getJSONObject(i))).toHashMap());
      }
    } else if (o.has("touch")) {
      touch(views.get(o.getString("touch")), o);
    } else if (o.has("explain")) {
      explain(o.getJSONArray("explain"));
    } else if (o.has("notifications")) {
      android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
      for (android.app.NotificationChannel channel : nm.getNotificationChannels()) {
        out.accept("channel " + channel.getId() + " \"" + channel.getName() + "\" importance=" + channel.getImportance()
            + " lockscreen=" + channel.getLockscreenVisibility() + " vibration=" + Arrays.toString(channel.getVibrationPattern()));
      }
    } else if (o.has("modules")) {
      for (com.facebook.react.bridge.NativeModule module : context.getNativeModules()) {
        out.accept("module " + module.getName() + " (" + module.getClass().getName() + ")");
      }
      for (ViewManager manager : this.manager.getViewManagers()) {
        out.accept("view manager " + manager.getName() + " (" + manager.getClass().getName() + ")");
      }
    } else if (o.has("screenshot")) {
      // Any "of" value other than "toast" saves the dialog or the top activity window.
      screenshot(o.getString("screenshot"), "toast".equals(o.optString("of")));
    }
    // Every line except "call" ends with this wait: 500 ms of idle looper time by default, or what
    // "wait" gives.
    settle(() -> false, o.optLong("wait", 500));
    if (o.has("view") || o.has("props") || o.has("command")) {
      // The key is chosen the same way as when the view was stored, and the view is printed after
      // the wait, so updates posted to the looper are in it.
      View view = views.get(o.optString("id", o.optString("view")));
      out.accept("view " + o.optString("id", o.optString("view")) + ": " + describe(view, ""));
    }
  }

  /**
   * Maps each view a "view" line made to the manager that made it; entries are never removed.
   */
  private final Map<View, ViewManager> viewManagers = new HashMap<>();

  /** A tap on a view, at x, y or at the map point "at" (latitude, longitude) of the map in it. */
  private void touch(View view, JSONObject o) throws Exception {
    // Defaults to the view's centre: a 200 by 100 view is tapped at 100, 50 unless x or y is
    // given.
    float x = (float) o.optDouble("x", view.getWidth() / 2.0);
    float y = (float) o.optDouble("y", view.getHeight() / 2.0);
    JSONObject at = o.optJSONObject("at");
    if (at != null) {
      // The first map view in the subtree turns the latitude and longitude into its screen point,
      // which overrides x and y; a subtree without a map view fails here.
      com.amap.api.maps.TextureMapView map = find(view, com.amap.api.maps.TextureMapView.class);
      android.graphics.Point p = map.getMap().getProjection().toScreenLocation(
          new com.amap.api.maps.model.LatLng(at.getDouble("latitude"), at.getDouble("longitude")));
      x = p.x;
      y = p.y;
    }
    long now = android.os.SystemClock.uptimeMillis();
    // A down and an up at the same point, 50 ms apart in event time, go straight to the view, so
    // its own touch handling decides what the tap does.
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    out.accept("touched " + o.getString("touch") + " at " + (int) x + "," + (int) y);
  }

  /**
   * Depth-first, checking a view before its children; returns the first instance of the type, or
   * null.
   */
  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Calls a public static method of the project, as an app's own code does; a Context parameter gets the app. */
  private void callStatic(String classMethod, JSONArray args) throws Exception {
    // The class is everything before the last dot and the method the rest, so "a.b.C.m" calls m of
    // a.b.C.
    int dot = classMethod.lastIndexOf('.');
    for (java.lang.reflect.Method m : Class.forName(classMethod.substring(0, dot)).getMethods()) {
      Class<?>[] types = m.getParameterTypes();
      // Only a leading Context parameter is filled in; it gets the application and is not counted
      // among the JSON arguments. With args [3], both m(int) and m(Context, int) match by count.
      boolean takesContext = types.length > 0 && types[0] == android.content.Context.class;
      if (m.getName().equals(classMethod.substring(dot + 1)) && types.length == args.length() + (takesContext ? 1 : 0)) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
          // JSON null becomes Java null; other values are passed as org.json holds them, so invoke
          // rejects them when the parameter types do not accept those.
          values[i] = takesContext && i == 0 ? app : args.isNull(i - (takesContext ? 1 : 0)) ? null : args.get(i - (takesContext ? 1 : 0));
        }
        // The first method from getMethods with a matching name and count is invoked, with null as
        // the target.
        Object result = m.invoke(null, values);
        out.accept("returned: " + result);
        return;
      }
    }
    // Also reached when a name matches but no parameter count fits.
    out.accept("no such method: " + classMethod);
  }

  /** What a library user does: posts the explanation card for the permissions, then removes it. */
  private void explain(JSONArray permissions) throws Exception {
    String[] names = new String[permissions.length()];
    for (int i = 0; i < names.length; i++) {
      names[i] = permissions.getString(i);
    }
    cn.solbedor.mobile.permissions.explain.PermissionHandler handler = new cn.solbedor.mobile.permissions.explain.PermissionHandler();
    // Each message is followed by idling the main looper, so the handler has run before the card
    // is checked.
    handler.obtainMessage(cn.solbedor.mobile.permissions.explain.PermissionHandler.WHAT_ADD,
        cn.solbedor.mobile.permissions.explain.PermissionParse.parsePermissions(names)).sendToTarget();
    shadowOf(Looper.getMainLooper()).idle();
    // The card is taken to be the newest dialog, whatever made it.
    Dialog card = ShadowDialog.getLatestDialog();
    out.accept("card " + (card != null && card.isShowing() ? "shown: " + describe(card.getWindow().getDecorView(), "") : "not shown"));
    handler.sendEmptyMessage(cn.solbedor.mobile.permissions.explain.PermissionHandler.WHAT_REMOVE);
    shadowOf(Looper.getMainLooper()).idle();
    out.accept("card " + (card != null && card.isShowing() ? "still shown" : "removed"));
  }

  /** A view that a call file line made, by its id. */
  public View view(String id) {
    return views.get(id);
  }

  private ViewManager managerOf(View view) {
    return viewManagers.get(view);
  }

  /**
   * A missing "args" becomes an empty array and a missing "props" an empty map, so lines may leave
   * them out.
   */
  private static JSONArray args(JSONObject o) {
    JSONArray args = o.optJSONArray("args");
    return args == null ? new JSONArray() : args;
  }

  private static ReadableMap props(JSONObject o) {
    JSONObject props = o.optJSONObject("props");
    return (ReadableMap) Arguments.fromJson(props == null ? new JSONObject() : props);
  }

  /**
   * Booleans and ints keep their type, any other number becomes a double (3000000000 is put as
   * 3.0E9), and everything else, nested objects too, is put as its string form.
   */
  private static void putExtras(Intent intent, JSONObject extras) throws Exception {
    if (extras == null) {
      return;
    }
    for (java.util.Iterator<String> it = extras.keys(); it.hasNext(); ) {
      String key = it.next();
      Object v = extras.get(key);
      if (v instanceof Boolean) intent.putExtra(key, (Boolean) v);
      else if (v instanceof Integer) intent.putExtra(key, (Integer) v);
      else if (v instanceof Number) intent.putExtra(key, ((Number) v).doubleValue());
      else intent.putExtra(key, String.valueOf(v));
    }
  }

  /**
   * getLastRequestedPermission still returns a request after it is answered, so answered requests
   * are told apart by object identity.
   */
  private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

  /** The topmost activity whose last permission request is not answered yet, or null. */
  private Activity activityAwaitingPermission() {
    // Searches from the newest activity down, so the topmost open request is answered first.
    for (int i = controllers.size() - 1; i >= 0; i--) {
      Object request = shadowOf(controllers.get(i).get()).getLastRequestedPermission();
      if (request != null && !answered.contains(request)) {
        return controllers.get(i).get();
      }
    }
    return null;
  }

  private boolean permissionRequestPending() {
    return activityAwaitingPermission() != null;
  }

  /** Answers the permission request that the top activity made, as the user would. */
  private void answerPermissionRequest(boolean grant) {
    Activity a = activityAwaitingPermission();
    if (a == null) {
      out.accept("no permission request is pending");
      return;
    }
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
    answered.add(request);
    // Results use 0 for granted and -1 for denied, the platform's PERMISSION_GRANTED and
    // PERMISSION_DENIED; a grant also grants each permission to the app, so later checks see it.
    int[] results = new int[request.requestedPermissions.length];
    for (int j = 0; j < results.length; j++) {
      if (grant) {
        shadowOf(app).grantPermissions(request.requestedPermissions[j]);
      }
      results[j] = grant ? 0 : -1;
    }
    out.accept((grant ? "granted " : "denied ") + Arrays.toString(request.requestedPermissions));
    // The result goes straight to the activity's handler, with the request's code and permissions
    // in their order.
    a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
  }


  /** Clicks the view that shows the text, or the link in a text that covers it. */
  private void click(String text) {
    // Roots are searched in order: a showing dialog, then every activity from the newest, then
    // each view a line made; the first match wins.
    List<View> roots = new ArrayList<>();
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      roots.add(dialog.getWindow().getDecorView());
    }
    for (int i = controllers.size() - 1; i >= 0; i--) {
      roots.add(controllers.get(i).get().getWindow().getDecorView());
    }
    roots.addAll(views.values());
    for (View root : roots) {
      if (clickIn(root, text)) {
        return;
      }
    }
    out.accept("nothing shows " + text);
  }

  private boolean clickIn(View view, String text) {
    if (view instanceof TextView && view.isShown()) {
      CharSequence shown = ((TextView) view).getText();
      // A shown TextView matches on its exact text or its content description and is clicked as a
      // whole.
      if (text.contentEquals(shown) || (text.equals(String.valueOf(((TextView) view).getContentDescription())))) {
        out.accept("clicked " + text);
        view.performClick();
        return true;
      }
      // Otherwise the first ClickableSpan overlapping where the text first occurs is fired: in
      // "agree to the Terms", clicking "Terms" fires the span over that word.
      int at = shown.toString().indexOf(text);
      if (at >= 0 && shown instanceof Spanned) {
        for (ClickableSpan span : ((Spanned) shown).getSpans(at, at + text.length(), ClickableSpan.class)) {
          out.accept("clicked link " + text);
          span.onClick(view);
          return true;
        }
      }
    } else if (text.equals(String.valueOf(view.getContentDescription())) && view.isShown()) {
      // Views other than TextViews match only by content description.
      out.accept("clicked " + text);
      view.performClick();
      return true;
    }
    // Children are searched even under a hidden view; isShown keeps any hidden one from being
    // clicked.
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (clickIn(group.getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** A view as text: its class, size, what it shows, and its children. */
  public static String describe(View view, String indent) {
    if (view == null) {
      return "none";
    }
    StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
    // Gives the simple class name, id and current size, then visibility when the view is not
    // visible.
    s.append(" id=").append(view.getId()).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
    if (view.getVisibility() != View.VISIBLE) {
      s.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
    }
    if (view instanceof TextView) {
      s.append(" text=\"").append(((TextView) view).getText()).append('"');
    }
    if (view instanceof ImageView) {
      android.graphics.drawable.Drawable d = ((ImageView) view).getDrawable();
      // An image is shown by its drawable's intrinsic size.
      s.append(d == null ? " no image" : " image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
    }
    String own = view.toString();
    // A toString that begins like View's default, the full class name then a brace, is left out;
    // an overriding toString is added as it is.
    if (!own.startsWith(view.getClass().getName() + "{")) {
      s.append(' ').append(own);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        // Each child goes on its own line, indented two more spaces per level.
        s.append('\n').append(indent).append("  ").append(describe(group.getChildAt(i), indent + "  "));
      }
    }
    return s.toString();
  }

  /** Saves the top window (a dialog's, if one shows, or the last toast's) as a PNG. */
  private void screenshot(String path, boolean toast) throws Exception {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The window drawn is the showing dialog's, or else the top activity's.
    View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : topActivity().getWindow().getDecorView();
    if (toast && lastToast != null) {
      root = lastToast.getView();
      // The toast's view is measured within 1080 by 1920 and laid out at that size before drawing,
      // so it has a size to draw at.
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
      root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }
    // Kept at least 1 by 1, since a bitmap cannot have a zero side; a view that was never laid out
    // is saved as a single pixel.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new android.graphics.Canvas(bitmap));
    try (FileOutputStream file = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
    }
    out.accept("saved " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }
}
