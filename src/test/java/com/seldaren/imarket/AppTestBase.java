/*
 * Base for app tests under Robolectric. Before each test it starts a local HTTP server on a free
 * port, points the app at it through the imarket.server system property, and resets static state
 * kept from earlier tests. Helpers launch MainActivity, run its main looper until a condition
 * holds, click and type into views, and read toasts and preferences. Other helpers create
 * accounts, ads and picture files by calling the server or writing to disk directly.
 */
package com.seldaren.imarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.api.PreferencesManager;
import com.facebook.Session;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.fragments.BaseFragment;
import com.seldaren.imarket.fragments.HomeFragment;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import marketserver.MarketServer;

/**
 * Drives MainActivity under Robolectric against a fresh server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected HttpServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; the real port is read back from the bound address.
        server = MarketServer.start(0);
        System.setProperty("imarket.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Static state outlives a single test, so the cached web service, application state, guest
        // flag, Facebook account and Facebook session are all cleared before launch.
        WebServiceFactory.service = null;
        ApplicationState.destroyApplicationState();
        MainActivity.isSkiped = false;
        Session.setAccount(null);
        Session.setActiveSession(null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected MainActivity start() {
        // setup drives the activity through create, start and resume; the idle then runs the work
        // those steps posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void idle() {
        // Robolectric queues main-looper work until it is idled, so posted fragment commits and
        // callbacks run only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, as replies come in from other threads. */
    protected void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds. Each round idles, checks, then sleeps 20 ms, so replies from
        // network threads get posted and then run on the next idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline has passed and the condition still doesn't
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForLoading() {
        // The loader going back to gone marks the end of a web call, whether it succeeded or
        // failed.
        waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    protected BaseFragment current() {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // Idling right after the click lets fragment transactions and other posted work finish
        // before the next check.
        idle();
    }

    /**
     * Sets the text only; no looper work is run.
     */
    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls the server stand-in directly, as another user of the marketplace would. */
    protected String serverCall(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("imarket.server") + path).openStream()) {
            // Reads the whole reply body as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Makes an account through the stand-in and gives its user id. */
    protected String createAccount(String email, String password) throws Exception {
        // The fields travel as name:value path segments, and the new id sits at result.User.id in
        // the JSON reply.
        return new JSONObject(serverCall("/users/createAccount/city:Lahore/emailAddress:" + email
                + "/firstName:Sara/lastName:Khan/password:" + password)).getJSONObject("result").getJSONObject("User").getString("id");
    }

    /** Starts the app with stored credentials, which sign in by themselves, and waits for home. */
    protected void startSignedIn(String email, String password) {
        // The preferences are written before start so that the launch finds them and signs in by
        // itself.
        putPref("USER_EMAIL", email);
        putPref("USER_PASSWORD", password);
        start();
        waitFor(() -> current() instanceof HomeFragment);
    }

    /** A real PNG picture, width pixels wide. */
    protected static byte[] picture(int width) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new image of that width and 30 pixels high, encoded as PNG in memory.
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Posts an ad with the given number of pictures through the stand-in, as another app would. */
    protected String postAd(String userId, String categoryId, String title, int pictures) throws Exception {
        // Builds the multipart body by hand. Each field is a part opened by the boundary line, and
        // the body ends with the boundary followed by two dashes.
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"categoryId", categoryId}, {"userId", userId}, {"adTitle", title}, {"adDetail", "Like new " + title},
                {"adPrice", "250"}, {"adCity", "lahore"}, {"adEmail", "seller@example.com"}, {"adPhoneNumber", "+923001234567"}};
        for (String[] field : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (int i = 1; i <= pictures; i++) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"ad_image" + i + "\"; filename=\"p" + i
                    + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // Picture i is 40 + i pixels wide, so with 3 pictures the widths are 41, 42 and 43 and
            // every part differs.
            body.write(picture(40 + i));
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("imarket.server") + "/ads/addAd").openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.getOutputStream().write(body.toByteArray());
        try (InputStream in = post.getInputStream()) {
            // Gives the new ad's id from result.id.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getString("id");
        }
    }

    protected String pref(String key) {
        // Reads through the app's own preferences manager, giving null for a missing key.
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    protected void putPref(String key, String value) {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).putString(key, value);
    }

    /** A picture file on this device, as the picker hands it back. */
    protected static File pictureFile(int width) throws Exception {
        // A temporary file holding a PNG, whose file URI the picker result carries.
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), picture(width));
        return file;
    }

    /** Taps a picture slot and answers the picker with the file. */
    protected void pick(int slot, File file) {
        click(slot);
        // The slot's click must have started the picker; its GET_CONTENT intent is then answered
        // with RESULT_OK and the file URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // A drawable in the slot shows that the result reached the current fragment.
        assertNotNull(((ImageView) activity.findViewById(slot)).getDrawable());
    }

    protected static DialogFragment categoryDialog(Fragment form) {
        // Null when the form's child fragment manager holds no dialog under that tag.
        return (DialogFragment) form.getChildFragmentManager().findFragmentByTag("CountryListDialog");
    }

    protected String toast() {
        // Text of the last toast shown, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
