/*
 * Drives the app under Robolectric as a device would, following a steps file. run() sets system
 * properties and the local servers, restores saved preferences, gives the device a network and a
 * disk, and starts the content providers and the launcher activity; then, for each step, it calls
 * step() and report(). The activities list is the back stack: launch() pushes onto it, and
 * settle(), which runs after every action, idles the main looper, launches intents the app
 * started, retires finishing activities and fetches web view pages through loadPages().
 * pagesLoaded and pageBodies carry each web view's last page between loadPages() and tapLink().
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import app.semantics.MelraNoType;
import consent.storage.ConsentStorages;
import configserver.ConfigServer;
import configserver.CrossPromoServer;
import app.network2.ConsentHostInterceptor;
import consentserver.ConsentServer;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import playstore.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Starts the program as Android does (the manifest's launcher activity) and then plays Unity's part
 * from a file of steps, one a line:
 * <pre>
 * Class.method arg ...   calls a public static method, as AndroidJavaClass.CallStatic does
 * tap TEXT               taps the shown button or list item with that text (or description), in dialogs too,
 *                        or the link of that text on a shown web view's page
 * type TEXT              types TEXT into the shown text field, in place of what it holds
 * scroll                 scrolls the shown lists down by their height
 * back                   presses back
 * wait MS                lets MS milliseconds pass
 * launch                 starts the launcher activity again, as a tap on the app's icon does
 * crash TEXT             ends a thread with an uncaught exception of that text, as a crash does
 * start CLASS NAME=VALUE starts the activity with these extras (a number is an int, true or false a boolean), as an SDK does
 * </pre>
 * An argument is a word or a "quoted text" (text only); a word is turned into the parameter's type: a
 * number, true or false, null, a comma list for an array, "activity" for a Context (Unity's current
 * activity), an exception of that text for a Throwable, a handler for an interface (it prints what it receives), JSON for any other object (an
 * unquoted JSON word goes to an object parameter before a text one). Run with: mvn -q test -Dtest=Start -Dsteps=example/steps.txt
 * <p>
 * The device has internet and this machine's disk space, and the consent server's stand-in answers as for a user of the region
 * given by -Dregion=EU|US_CA|OTHER|OPT_IN (OTHER when not given), and the user has accepted the
 * easy consent on an earlier start unless -Duser=new. The config server's stand-in answers on the same
 * server unless -Dconfigserver=down. With -Ddata=DIR the app's preferences are read from DIR at the
 * start and kept there at the end, so that a second start finds what the first one stored. The SDK's
 * java.util.logging records go to Android's log, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdvertisingIdClient.class)
public class Start {
    /** Tags of Android's own chatter under Robolectric, left out of what is printed. */
    private static final List<String> FRAMEWORK_TAGS = Arrays.asList("OverlayConfig", "WindowOnBackDispatcher");

    /**
     * The back stack, top last: launch() adds a controller after pausing the one below and stops
     * it afterwards; settle() removes the ones that finish.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last URL fetched for each web view, so loadPages() fetches a URL once rather than on every
     * settle; weak keys let dropped web views fall out.
     */
    private final Map<WebView, String> pagesLoaded = new WeakHashMap<>();
    /**
     * Body of each web view's last fetched page, where tapLink() looks for links.
     */
    private final Map<WebView, String> pageBodies = new WeakHashMap<>();
    /**
     * Matches only a plain <a href="...">text</a> with no other attributes: for <a
     * href="/next">Next</a>, group 1 is /next and group 2 is Next.
     */
    private static final java.util.regex.Pattern LINK = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>");
    /** The pages' client: the consent hosts go to their stand-in, and nothing leaves this machine. */
    private final OkHttpClient pages = new OkHttpClient.Builder()
            .addInterceptor(new ConsentHostInterceptor())
            .addInterceptor(chain -> {
                if (!chain.request().url().host().equals("127.0.0.1")) throw new IOException("not served on this machine");
                return chain.proceed(chain.request());
            })
            .build();
    /**
     * Index of the next ShadowLog item to print; report() moves it forward so each log line is
     * shown once.
     */
    private int logsShown;

    /** A word of a step; a quoted word is text only, an unquoted {..} or [..] word is JSON. */
    private record Word(String text, boolean quoted) {
        /**
         * Only an unquoted word counts: {"a":1} is JSON, while the same text in quotes is plain
         * text.
         */
        boolean json() {
            return !quoted && (text.startsWith("{") || text.startsWith("["));
        }
    }

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null) throw new IllegalArgumentException("give the steps file: -Dsteps=FILE");
        ConsentServer server = new ConsentServer(System.getProperty("region", "OTHER"));
        ConfigServer configServer = new ConfigServer();
        // With -Dconfigserver=down the config routes are never added, so ConfigServer.handle sees
        // no request.
        if (!"down".equals(System.getProperty("configserver"))) server.route("/api/v2/", configServer::handle);
        // -Dcrosspromo=off turns cross-promo off in the config server's answers; any other value,
        // or none, leaves it on.
        configServer.setCrossPromoEnabled(!"off".equals(System.getProperty("crosspromo")));
        CrossPromoServer crossPromoServer = new CrossPromoServer();
        // The cross-promo routes are added whatever -Dconfigserver says, so /api/v2/config and
        // /promo/ are answered even when the config server is down.
        server.route("/api/v2/config", crossPromoServer::handle);
        server.route("/promo/", crossPromoServer::handle);
        String data = System.getProperty("data");
        // Done before anything of the app runs, so the stores built below and the app itself read
        // the saved files.
        if (data != null) copyPreferences(Paths.get(data), app.getDataDir().toPath());
        // Installed before launch, so records of the first start reach the log that report()
        // prints.
        logToAndroid();
        // Set before launch, so code that reads the property at start gets this server's url.
        System.setProperty("consent.server.url", server.url());
        // No Play Store here: the billing client is the store's stand-in.
        System.setProperty("billing.store", PlayStore.class.getName());
        online();
        disk();
        // A returning user has accepted the easy consent on an earlier start; a new user has not.
        if (!System.getProperty("user", "returning").equals("new")) {
            // Written before launch, so the app's first read already finds the easy consent
            // accepted.
            new ConsentStorages(app, new Gson()).getEasyConsentStorage().getState().set(MelraNoType.ACCEPTED);
        }
        // Android starts the app's content providers with its process, before any activity.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Providers are set up in the order the package manager lists them, all before the
            // launcher activity below.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class));
        }
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Lets the first screen settle before the steps, and report() then shows it.
        awaitStart();
        report();
        for (String line : Files.readAllLines(Paths.get(steps))) {
            line = line.trim();
            // Blank lines and # comments are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                step(line);
            } catch (Throwable e) {
                // Method.invoke wraps whatever the called method throws in
                // InvocationTargetException, and unwrapping prints the app's own exception. A
                // failing step is only printed, and the run goes on with the next one.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("  threw " + cause);
            }
            report();
        }
        System.out.println("  consent server answered " + server.requests());
        System.out.println("  config server answered " + configServer.requests());
        System.out.println("  cross-promo server answered " + crossPromoServer.requests());
        server.stop();
        if (data != null) {
            // apply() leaves disk writes queued; waitToFinish() blocks until they are done, so the
            // copied files hold the last values.
            QueuedWork.waitToFinish();
            copyPreferences(app.getDataDir().toPath(), Paths.get(data));
        }
    }

    /** Copies the app's preferences files from the data directory {@code from} to {@code to}. */
    private static void copyPreferences(java.nio.file.Path from, java.nio.file.Path to) throws java.io.IOException {
        // Only the shared_prefs subdirectory is copied, one level deep. When the source has none,
        // nothing happens; files already at the target are replaced but never deleted.
        java.nio.file.Path prefs = from.resolve("shared_prefs");
        if (!Files.isDirectory(prefs)) return;
        Files.createDirectories(to.resolve("shared_prefs"));
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(prefs)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                Files.copy(file, to.resolve("shared_prefs").resolve(file.getFileName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Sends java.util.logging records to Android's log under the logger's name, as Android does. */
    private static void logToAndroid() {
        Logger root = Logger.getLogger("");
        // The root's default handlers are removed, so a record is not also printed to the console
        // besides the Android log.
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                int level = record.getLevel().intValue();
                // SEVERE maps to ERROR, WARNING to WARN, INFO to INFO, and anything lower to
                // DEBUG. CONFIG (700) is below INFO (800), so it becomes DEBUG, which report()
                // does not print.
                int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
                        : level >= Level.WARNING.intValue() ? Log.WARN
                        : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
                // A thrown exception is appended as its toString, that is its class and message,
                // without the stack trace.
                String message = record.getThrown() == null ? record.getMessage()
                        : record.getMessage() + ": " + record.getThrown();
                // The logger's name is the tag, so report() prints it as "log <logger>:
                // <message>".
                Log.println(priority, record.getLoggerName(), message);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Gives the device validated internet, which Robolectric's network lacks. */
    private void online() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Internet plus validated, on Wi-Fi, set on the active network, so code that checks the
        // active network's capabilities finds a working connection.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Gives the device's data directory the space of this machine's disk, which Robolectric's lacks. */
    private static void disk() {
        File disk = new File(".").getAbsoluteFile();
        // registerStats counts in blocks of ShadowStatFs.BLOCK_SIZE, so each byte count is divided
        // by it. StatFs on the data directory then reports this machine's total, free and usable
        // space, to the nearest block.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
    }

    private void step(String line) throws Exception {
        // words() only finds the verb and the arguments of start and calls. tap and type take the
        // rest of the raw line, so "tap Accept all" taps the text Accept all, spaces and any
        // quotes included.
        List<Word> words = words(line);
        String verb = words.get(0).text();
        if (verb.equals("tap")) {
            tap(line.substring(verb.length()).trim());
        } else if (verb.equals("scroll")) {
            // scroll and back act on the last root, the most recently added window, such as a
            // dialog over its activity.
            scroll(roots().get(roots().size() - 1));
        } else if (verb.equals("type")) {
            type(line.substring(verb.length()).trim());
        } else if (verb.equals("back")) {
            View top = roots().get(roots().size() - 1);
            // A full press, down then up, since Android acts on back when the key is released.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (verb.equals("start")) {
            start(words.subList(1, words.size()));
        } else if (verb.equals("launch")) {
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (verb.equals("crash")) {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException(line.substring(verb.length()).trim());
            }, "crash");
            // join() waits until the thread has died, so whatever uncaught-exception handler is
            // installed has run before the step settles and reports.
            thread.start();
            thread.join();
        } else if (verb.equals("wait")) {
            // Each round sleeps 20 ms of real time for other threads and advances the main
            // looper's clock by 20 ms, which is what moves SystemClock.uptimeMillis under
            // Robolectric. wait 1000 therefore takes 50 rounds, each followed by settle().
            long end = SystemClock.uptimeMillis() + Long.parseLong(words.get(1).text());
            while (SystemClock.uptimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                settle();
            }
        } else {
            // Any other verb is Class.method, and its remaining words are the arguments.
            call(verb, words.subList(1, words.size()));
        }
        // Every step ends settled, so report() sees what it caused.
        settle();
    }

    private void call(String target, List<Word> args) throws Exception {
        // The last dot splits class from method: a.b.Foo.bar is class a.b.Foo and method bar. A
        // nested class needs its binary name, such as a.b.Outer$Inner.
        int dot = target.lastIndexOf('.');
        Class<?> type = Class.forName(target.substring(0, dot));
        List<Method> methods = new ArrayList<>();
        // getMethods() gives public methods only; all static overloads with that name and that
        // count of parameters become candidates.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(target.substring(dot + 1)) && method.getParameterCount() == args.size()
                    && Modifier.isStatic(method.getModifiers())) methods.add(method);
        }
        // An unquoted JSON word goes to an object parameter before a text one.
        methods.sort(Comparator.comparingInt(method -> {
            int texts = 0;
            for (int i = 0; i < args.size(); i++) {
                if (args.get(i).json() && method.getParameterTypes()[i] == String.class) texts++;
            }
            return texts;
        }));
        // The first candidate whose every argument converts wins. For the word 5 with f(boolean)
        // and f(int), boolean throws and int takes 5.
        for (Method method : methods) {
            Object[] values = new Object[args.size()];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(method.getParameterTypes()[i], method.getGenericParameterTypes()[i], args.get(i));
                }
            } catch (RuntimeException notThisOne) {
                continue;
            }
            // A static call, so there is no receiver. Whatever the method throws is not caught
            // here and reaches run(), still wrapped.
            Object result = method.invoke(null, values);
            settle();
            // A null result is printed as null; a void method prints nothing.
            if (method.getReturnType() != void.class) System.out.println("  returned " + show(result));
            return;
        }
        // Reached when no candidate exists or none takes all the words; run() prints it as the
        // step's failure.
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }

    private Object convert(Class<?> type, Type generic, Word word) {
        String arg = word.text();
        // Checked before quoting and null, so any word, even "null", becomes a new Exception with
        // that message. Only a parameter of exactly Throwable is matched.
        if (type == Throwable.class) return new Exception(arg);
        // A quoted word fits a String parameter only, so quoting is how a step forces text.
        if (word.quoted()) {
            if (type != String.class) throw new IllegalArgumentException(arg);
            return arg;
        }
        // An unquoted null means null for any non-primitive parameter, a String too; to pass the
        // text null, quote it.
        if (arg.equals("null") && !type.isPrimitive()) return null;
        if (type == String.class) return arg;
        // A parse error is a NumberFormatException, which lets call() try the next overload.
        if (type == int.class || type == Integer.class) return Integer.parseInt(arg);
        if (type == long.class || type == Long.class) return Long.parseLong(arg);
        if (type == float.class || type == Float.class) return Float.parseFloat(arg);
        if (type == double.class || type == Double.class) return Double.parseDouble(arg);
        if (type == boolean.class || type == Boolean.class) {
            // Boolean.parseBoolean alone reads any other word as false; rejecting it first makes 1
            // or yes try the next overload instead.
            if (!arg.equals("true") && !arg.equals("false")) throw new IllegalArgumentException(arg);
            return Boolean.parseBoolean(arg);
        }
        // currentActivity may still be null while the game is not running.
        if (Context.class.isAssignableFrom(type) && arg.equals("activity")) return UnityPlayer.currentActivity;
        if (type.isArray()) {
            // An empty word gives an empty array. Otherwise each comma part is converted as an
            // unquoted word of the element type, so 1,2,3 for int[] gives {1, 2, 3}. Parts cannot
            // hold commas or quotes.
            String[] parts = arg.isEmpty() ? new String[0] : arg.split(",");
            Object array = Array.newInstance(type.getComponentType(), parts.length);
            for (int i = 0; i < parts.length; i++) {
                Array.set(array, i, convert(type.getComponentType(), type.getComponentType(), new Word(parts[i], false)));
            }
            return array;
        }
        // Map is an interface too, but it goes to Gson below so that a JSON object fills it.
        if (type.isInterface() && !java.util.Map.class.isAssignableFrom(type)) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, values) -> {
                // equals, hashCode and toString are answered by this Start instance, so the proxy
                // can be printed or kept in a collection without logging a call.
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, values);
                // Each call is printed under the word given: a handler named cb receiving
                // onDone(true) prints cb.onDone[true]. It always returns null.
                System.out.println("  " + arg + "." + method.getName() + (values == null ? "()" : Arrays.toString(values)));
                return null;
            });
        }
        // The generic type lets Gson fill List<Foo> with Foo objects. Malformed JSON throws
        // JsonSyntaxException, a RuntimeException that call() takes as a mismatch.
        return new Gson().fromJson(arg, generic);
    }

    /**
     * Starts the activity of the first word with the extras NAME=VALUE of the others from the app's
     * context, as an SDK does; ${property} in a value is that system property (such as the stand-in
     * server's address, consent.server.url).
     */
    private void start(List<Word> words) throws ClassNotFoundException {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an activity, as the application context here is not.
        Intent intent = new Intent(app, Class.forName(words.get(0).text())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Word word : words.subList(1, words.size())) {
            // The name ends at the first =, so a value may itself hold =; a word with no = throws.
            String name = word.text().substring(0, word.text().indexOf('='));
            String value = word.text().substring(name.length() + 1);
            java.util.regex.Matcher property = java.util.regex.Pattern.compile("\\$\\{([^}]+)}").matcher(value);
            // Each ${name} is replaced by that property, or by nothing when it is unset;
            // quoteReplacement keeps $ and \ in the value literal. url=${consent.server.url}/a
            // gives the server's url followed by /a.
            value = property.replaceAll(match -> java.util.regex.Matcher.quoteReplacement(System.getProperty(match.group(1), "")));
            // A quoted word stays text: "id=42" in quotes puts the String 42, while an unquoted
            // id=42 puts the int 42.
            if (word.quoted()) intent.putExtra(name, value);
            else if (value.matches("-?\\d+")) intent.putExtra(name, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(name, Boolean.parseBoolean(value));
            else intent.putExtra(name, value);
        }
        // Under Robolectric, startActivity only records the intent; settle() at the end of the
        // step takes it and launches it.
        app.startActivity(intent);
    }

    private void tap(String text) {
        List<View> roots = roots();
        // Windows are searched from the last added down, and within one window Compose nodes come
        // before views; the first window with a match is the one tapped.
        for (int i = roots.size() - 1; i >= 0; i--) {
            // A Compose screen's node is tapped through its semantics, as an accessibility service does.
            for (SemanticsNode node = composeNode(roots.get(i), text); node != null; node = node.getParent()) {
                // Walks up from the node holding the text to the first one with a click action,
                // since a text inside a clickable row has none of its own. With none on the way,
                // the window's views are searched next.
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    return;
                }
            }
            View view = find(roots.get(i), text);
            if (view == null) continue;
            // A list row is clicked through its AdapterView, which calls the list's item listener.
            // This needs the matched text view to be the row itself, a direct child of the list.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            return;
        }
        // Links are looked at only when no window shows the text.
        if (tapLink(text)) return;
        throw new IllegalStateException("nothing shown reads \"" + text + "\"");
    }

    /** Follows the link of that text on the page of a shown web view, as a tap on it does. */
    private boolean tapLink(String text) {
        for (View root : roots()) {
            for (WebView web : webViews(root, new ArrayList<>())) {
                // Only the last page fetched by loadPages() is searched, and a web view with no
                // page yet gives no links. The first link with exactly that text is followed.
                java.util.regex.Matcher link = LINK.matcher(pageBodies.getOrDefault(web, ""));
                while (link.find()) {
                    if (!link.group(2).equals(text)) continue;
                    Uri url = Uri.parse(link.group(1));
                    // As with a real tap, the client decides first through
                    // shouldOverrideUrlLoading. Only with no client, or a false answer, does the
                    // web view load the URL, which the next settle() then fetches.
                    if (web.getWebViewClient() == null || !web.getWebViewClient().shouldOverrideUrlLoading(web, new LinkRequest(url))) {
                        web.loadUrl(url.toString());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** The request of a link that the user tapped on a page. */
    private static final class LinkRequest implements WebResourceRequest {
        private final Uri url;

        LinkRequest(Uri url) {
            this.url = url;
        }

        @Override public Uri getUrl() { return url; }
        /**
         * The request looks like a user's tap on a main-frame link: no redirect, a gesture, GET
         * and no headers.
         */
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return true; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
    }

    /** Scrolls each shown list that can go further down by its height, as a swipe up does. */
    private static void scroll(View view) {
        // A hidden view and its children are skipped. The first view that can still go down
        // scrolls by its own height, 800 px for an 800 px list, and its children are not visited.
        if (!view.isShown()) return;
        if (view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Types TEXT into the shown text field, as the keyboard does, in place of what it holds. */
    private void type(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            EditText field = field(roots.get(i));
            if (field == null) continue;
            // Focus comes first, as the keyboard needs a focused field; setText then replaces the
            // whole content and fires the field's text listeners.
            field.requestFocus();
            field.setText(text);
            return;
        }
        throw new IllegalStateException("no text field is shown");
    }

    private static EditText field(View view) {
        // Depth first in child order, skipping hidden subtrees; the first shown EditText is the
        // one typed into.
        if (!view.isShown()) return null;
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        // The whole text must match exactly, case included. An EditText is a TextView, so a
        // field's content can match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // A button without text, such as a toolbar's back arrow, reads its description.
        if (view instanceof ImageButton && text.equals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts what was started (in this app), then ends what finished, until nothing more happens: as
     * on Android, an activity that starts another and finishes stops only once the other is up.
     */
    private void settle() {
        // At most 100 rounds, so two activities starting each other cannot keep it busy forever.
        // It returns early after a round that launched, finished and loaded nothing.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // One started intent is taken per round; several are launched over the following
            // rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) launch(next);
            boolean finished = false;
            // Iterates over a copy, since the loop removes from activities.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    finished = true;
                    // Only the top one still runs. One below was already paused and stopped by
                    // launch(), so it is just destroyed.
                    boolean top = controller == activities.get(activities.size() - 1);
                    activities.remove(controller);
                    // One below the top was paused and stopped when another came over it.
                    if (top) {
                        // Same order as Android: with a back stack A, B and B finishing, B pauses,
                        // A restarts and resumes, and then B stops and is destroyed.
                        controller.pause();
                        // As on Android, the activity below a finished top one comes back to the front.
                        if (!activities.isEmpty()) activities.get(activities.size() - 1).restart().resume();
                        controller.stop();
                    }
                    controller.destroy();
                    System.out.println("  finished " + controller.get().getClass().getName());
                }
            }
            // A loaded page runs the client's callbacks, which may post more work, so it calls for
            // another round.
            boolean loaded = loadPages();
            if (next == null && !finished && !loaded) return;
        }
    }

    /**
     * Plays the web views' network, which Robolectric lacks: a page that a shown web view was asked
     * to load is fetched with its headers, through the consent hosts' setting and from this machine
     * only, and the web view is told that it loaded. Says whether a page was asked for.
     */
    private boolean loadPages() {
        boolean asked = false;
        for (View root : roots()) {
            for (WebView web : webViews(root, new ArrayList<>())) {
                String url = shadowOf(web).getLastLoadedUrl();
                // A URL already fetched for this web view is skipped, so loading the same URL
                // again fetches nothing; a new URL is fetched once.
                if (url == null || url.equals(pagesLoaded.get(web))) continue;
                // Marked before fetching, so a failing page is not tried again on the next round.
                pagesLoaded.put(web, url);
                asked = true;
                Request.Builder request = new Request.Builder().url(url);
                Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
                // Headers given with loadUrl(url, headers) go with the request.
                if (headers != null) headers.forEach(request::header);
                try (Response page = pages.newCall(request.build()).execute()) {
                    String body = page.body().string();
                    // The title pattern stops at a line break, so a title spread over several
                    // lines is not shown.
                    java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*)</title>").matcher(body);
                    List<String> links = new ArrayList<>();
                    for (java.util.regex.Matcher link = LINK.matcher(body); link.find(); ) links.add(link.group(2));
                    System.out.println("  web view loaded " + url + ": HTTP " + page.code() + (title.find() ? " \"" + title.group(1) + "\"" : "")
                            + (links.isEmpty() ? "" : ", links " + links));
                    // Stored even for an error answer, so links on an error page can be tapped;
                    // the client hears of the load only on a 2xx answer.
                    pageBodies.put(web, body);
                    if (page.isSuccessful() && web.getWebViewClient() != null) {
                        // Started, then finished, with no favicon: the order in which a WebView
                        // reports a completed load.
                        web.getWebViewClient().onPageStarted(web, url, null);
                        web.getWebViewClient().onPageFinished(web, url);
                    }
                } catch (IOException e) {
                    // This includes hosts refused by the pages client; the page stays marked as
                    // fetched.
                    System.out.println("  web view can't load " + url + ": " + e.getMessage());
                }
            }
        }
        return asked;
    }

    private static List<WebView> webViews(View view, List<WebView> found) {
        // A view that is not shown ends the walk unless it is a WebView, which is collected
        // whatever its own visibility. A WebView's children are never searched.
        if (!view.isShown() && !(view instanceof WebView)) return found;
        if (view instanceof WebView) found.add((WebView) view);
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) webViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An intent that resolves to no activity, or to another package such as a browser or store
        // link, is printed instead of started.
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("  started outside the app: " + intent + (intent.getData() == null ? "" : " " + intent.getDataString()));
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            // Order as on Android: the old top pauses, the new one runs through setup() to
            // resumed, and then the old top stops.
            if (!activities.isEmpty()) activities.get(activities.size() - 1).pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            System.out.println("  started " + type.getName() + " " + intent);
            if (!activities.isEmpty()) activities.get(activities.size() - 1).stop();
            activities.add(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every window registered with WindowManagerGlobal, dialogs and popups included, in the
        // order they were added.
        for (String name : windows.getViewRootNames()) roots.add(windows.getRootView(name));
        return roots;
    }

    /**
     * Lets time pass until the game runs, or the screen shows the same texts for a second (such as a
     * consent screen that waits for the user); 15 seconds at the most.
     */
    private void awaitStart() throws InterruptedException {
        String shown = "";
        // stableSince is when the shown texts last changed; each round advances the looper clock
        // by 20 ms.
        long stableSince = SystemClock.uptimeMillis();
        long end = stableSince + 15_000;
        // Ends when UnityPlayer.currentActivity is set, or after 15 s of looper time, which is 750
        // rounds.
        while (UnityPlayer.currentActivity == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            settle();
            List<String> texts = new ArrayList<>();
            for (View root : roots()) texts(root, texts);
            if (!texts.toString().equals(shown)) {
                shown = texts.toString();
                stableSince = SystemClock.uptimeMillis();
            } else if (!texts.isEmpty() && SystemClock.uptimeMillis() - stableSince > 1000) {
                return;
            }
        }
    }

    private void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Picks up from logsShown, so only lines logged since the last report print; DEBUG and
        // VERBOSE are below Log.INFO and are dropped.
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.type >= Log.INFO && !FRAMEWORK_TAGS.contains(item.tag)) System.out.println("  log " + item.tag + ": " + item.msg);
        }
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            // One line per window that shows any text; a window with none is left out.
            if (!texts.isEmpty()) System.out.println("  screen " + texts);
        }
    }

    /** The node of the shown Compose screen under {@code view} whose text is {@code text}, or null. */
    private static SemanticsNode composeNode(View view, String text) {
        if (!view.isShown()) return null;
        // Inside a Compose view, the search leaves the view tree for its unmerged semantics tree,
        // where each text sits on its own node.
        if (view instanceof ViewRootForTest) return composeNode(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = composeNode(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SemanticsNode composeNode(SemanticsNode node, String text) {
        // Matches when any of the node's texts equals text exactly; the first match, depth first,
        // wins.
        if (composeTexts(node).contains(text)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = composeNode(child, text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> composeTexts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            // The Text property holds a list of texts; toString gives each one's plain characters.
            for (Object text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.toString());
        }
        return texts;
    }

    /** The texts of a Compose screen's nodes, in their order. */
    private static void composeTexts(SemanticsNode node, List<String> texts) {
        texts.addAll(composeTexts(node));
        for (SemanticsNode child : node.getChildren()) composeTexts(child, texts);
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) return;
        // A Compose view adds its semantics texts, and its child views are still walked below.
        if (view instanceof ViewRootForTest) composeTexts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String show(Object value) {
        // Arrays print as a list of their items, primitives boxed: an int[] of 1 and 2 shows as
        // [1, 2].
        if (value != null && value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            return items.toString();
        }
        return String.valueOf(value);
    }

    /** Splits a step into words: a "quoted text" and a JSON object or array are one word each. */
    private static List<Word> words(String line) {
        List<Word> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            // Spaces only separate words, so several in a row give no empty words.
            if (line.charAt(i) == ' ') {
                i++;
            } else if (line.charAt(i) == '"') {
                int end = i + 1;
                while (line.charAt(end) != '"' || line.charAt(end - 1) == '\\') end++;
                words.add(new Word(line.substring(i + 1, end).replace("\\\"", "\""), true));
                i = end + 1;
            } else {
                int end = i;
                int depth = 0;
                boolean inString = false;
                // An unquoted word ends at a space outside brackets. Quotes switch off bracket
                // counting, so {"a": "x y", "b": [1, 2]} stays one word.
                for (; end < line.length() && (depth > 0 || line.charAt(end) != ' '); end++) {
                    char c = line.charAt(end);
                    if (c == '"' && line.charAt(end - 1) != '\\') inString = !inString;
                    else if (!inString && (c == '{' || c == '[')) depth++;
                    else if (!inString && (c == '}' || c == ']')) depth--;
                }
                words.add(new Word(line.substring(i, end), false));
                i = end;
            }
        }
        return words;
    }
}
