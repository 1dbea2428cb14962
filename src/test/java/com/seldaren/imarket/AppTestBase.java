package com.seldaren.imarket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.custom.api.PreferencesManager;
import com.facebook.Session;
import com.seldaren.imarket.entities.ApplicationState;
import com.seldaren.imarket.fragments.BaseFragment;
import com.seldaren.imarket.webapi.WebServiceFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import marketserver.MarketServer;

/**
 * Drives MainActivity under Robolectric against a fresh server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected HttpServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = MarketServer.start(0);
        System.setProperty("imarket.server", "http://127.0.0.1:" + server.getAddress().getPort());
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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, as replies come in from other threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForLoading() {
        waitFor(() -> activity.findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    protected BaseFragment current() {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls the server stand-in directly, as another user of the marketplace would. */
    protected String serverCall(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("imarket.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected void createAccount(String email, String password) throws Exception {
        serverCall("/users/createAccount/city:Lahore/emailAddress:" + email + "/firstName:Sara/lastName:Khan/password:" + password);
    }

    protected String pref(String key) {
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    protected void putPref(String key, String value) {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).putString(key, value);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
