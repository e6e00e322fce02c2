package com.calnovex.paotuan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovex.paotuan.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the Android device: runs the app under Robolectric, from its launcher activity
 * (SplashActivity), against the backend stand-in, and plays a script of user actions on it, printing
 * each screen. Activities started by the app are launched in turn and results go back to their callers.
 * <p>
 * Start: {@code mvn -q test -Dtest=PaotuanHost [-Dpaotuan.script=<file>]} (see README). Script lines:
 * {@code click <view id>}, {@code tap <text>} (the view showing it, in a popup or dialog first), {@code text <view id> <text>}, {@code search <view id> <text>} (types it and presses the keyboard's search key), {@code sms <view id> <phone>} (types the last SMS code
 * the backend stand-in sent to that phone), {@code back}, {@code wait <ms>}, {@code screen}, {@code # comment}.
 * Without a script it shows the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaotuanHost {
    private static final String LAUNCHER = "com.calnovex.paotuan.ui.activity.SplashActivity";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        String url = Backend.start();
        System.setProperty("paotuan.api.url", url);
        System.setProperty("paotuan.oss.endpoint", url.substring(0, url.length() - 1));
        System.out.println("backend stand-in at " + url);
        installProviders();
        launch(new Intent().setClassName("com.calnovex.paotuan", LAUNCHER), null);
        settle(500);
        String script = System.getProperty("paotuan.script");
        Path root = Paths.get(System.getProperty("paotuan.root", "."));
        Path file = script == null ? null : Files.exists(root.resolve(script)) ? root.resolve(script) : root.resolve("stubs/host").resolve(script);
        List<String> lines = file == null ? Arrays.asList("screen") : Files.readAllLines(file);
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            play(line.trim().split("\\s+", 3));
        }
        Backend.stop();
    }

    /** Creates the content providers the manifest declares, as a device does at the app's start. */
    @SuppressWarnings("unchecked")
    private static void installProviders() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    private void play(String[] cmd) throws Exception {
        Activity top = top();
        switch (cmd[0]) {
            case "click": view(top, cmd[1]).performClick(); break;
            case "tap": tap(top, String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length))); break;
            case "text": case "search": {
                EditText field = (EditText) view(top, cmd[1]);
                field.setText(cmd.length > 2 ? cmd[2] : "");
                if (cmd[0].equals("search")) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            }
            case "sms": ((EditText) view(top, cmd[1])).setText(Backend.state().lastCode(cmd[2])); break;
            case "back": top.onBackPressed(); break;
            case "wait": settle(Long.parseLong(cmd[1])); return;
            case "screen": print(); return;
            default: throw new IllegalArgumentException("unknown command: " + cmd[0]);
        }
        settle(300);
    }

    private static View view(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        View view = res == 0 ? null : activity.findViewById(res);
        if (view == null) throw new IllegalArgumentException("no view " + id + " on " + activity.getLocalClassName());
        return view;
    }

    /** The views of the popup and the dialog shown over the screen, if any. */
    private static List<View> shownOver() {
        List<View> views = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) views.add(popup.getContentView());
        if (dialog != null && dialog.isShowing()) views.add(dialog.getWindow().getDecorView());
        return views;
    }

    /** Clicks the view showing text, or the nearest of its parents that takes clicks, in the popup or dialog shown, else the screen. */
    private static void tap(Activity activity, String text) {
        List<View> roots = shownOver();
        roots.add(activity.getWindow().getDecorView());
        View found = null;
        for (int i = 0; found == null && i < roots.size(); i++) found = withText(roots.get(i), text);
        if (found == null) throw new IllegalArgumentException("no view shows " + text + " on " + activity.getLocalClassName());
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Activity top() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Integer requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (requestCode != null) System.out.println("(started for result " + requestCode + ")");
    }

    /** Lets the app's background work and main looper run for a while, following activity starts and finishes. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            follow();
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    private void follow() throws ClassNotFoundException {
        while (!stack.isEmpty()) {
            ShadowActivity top = shadowOf(top());
            ShadowActivity.IntentForResult started = top.getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                launch(started.intent, started.requestCode >= 0 ? started.requestCode : null);
                continue;
            }
            if (!top().isFinishing()) return;
            ActivityController<? extends Activity> done = stack.pop();
            int code = shadowOf(done.get()).getResultCode();
            Intent data = shadowOf(done.get()).getResultIntent();
            done.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("(the app closed)");
                return;
            }
            stack.peek().resume();
            shadowOf(top()).receiveResult(done.getIntent(), code, data);
        }
    }

    private void print() {
        if (stack.isEmpty()) return;
        Activity activity = top();
        System.out.println("[" + activity.getLocalClassName() + "]");
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        shownOver().forEach(view -> collect(view, texts));
        texts.forEach(t -> System.out.println("  " + t));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String id = "";
            try {
                if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (android.content.res.Resources.NotFoundException generated) {
                // an id made at run time has no name
            }
            if (text != null && text.length() > 0) out.add(id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
