/*
 * Drives the app under Robolectric through the simplified React Native classes: the first launch
 * of MainActivity creates the shared React context, loads the bundle copy and registers the
 * modules. Tests call module methods directly, then send activity results back through the
 * activity to the context's listeners. Every event a module sends to JavaScript is logged under
 * ReactNativeJS as "emit [name, data]". Started services and activities are read from
 * Robolectric's shadows, so the checks compare only text and intents.
 */
package com.fentatia.auntyskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalService;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Plays the JavaScript side: launches the app, calls its modules and reads the events in the log. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * launch() casts it to MainApplication to reach the React host.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A launch is expected to point the running path here and to load this file.
     */
    private final File copy = new File(app.getFilesDir(), "bundle/main.js");
    private Activity activity;

    @Before
    public void freshInstall() {
        ShadowLog.stream = System.out;
        // The field is static, so a value left by an earlier test could let start() pass even if
        // no launch set it.
        RNReUpUpdater.bundleFileNameRunning = null;
    }

    private ReactContext launch() {
        // The first launch builds the React context; later launches, even of a new activity,
        // attach to that same context.
        activity = Robolectric.setupActivity(MainActivity.class);
        return ((MainApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private void result(int requestCode, int resultCode, Intent data) {
        // Reaches every ActivityEventListener on the React context through MainActivity, as a
        // closing CardIO or PayPal screen would.
        shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
    }

    private String startedConfig() {
        // Consumes the oldest unread service start, so a second call gives null when PayPalService
        // was started only once.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PayPalService.class.getName(), service.getComponent().getClassName());
        return service.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION).toString()
                .replace("PayPalConfiguration: ", "");
    }

    @Test
    public void start() throws Exception {
        ReactContext context = launch();
        assertEquals(copy.getAbsolutePath(), RNReUpUpdater.bundleFileNameRunning);
        assertTrue(new String(Files.readAllBytes(copy.toPath())).contains("'ReUp'"));
        // The logged byte count equals the copy's length, so the copy, not some other file, was
        // loaded before "ReUp" ran.
        assertEquals(Arrays.asList("Loaded JS bundle " + copy + " (" + copy.length() + " bytes)", "Running \"ReUp\""),
                log("ReactNative"));
        assertNotNull(context.getNativeModule(RNCardIO.class));
        assertNotNull(context.getNativeModule(RNPayPalManager.class));
        assertNotNull(context.getNativeModule(RNReUpUpdater.class));
        // Fabric is started once, with Crashlytics only and with the React context rather than the
        // application, because the expected text ends in the context's toString.
        assertEquals(Arrays.asList("Started Crashlytics for " + context), log("Fabric"));
    }

    @Test
    public void laterStartLoadsTheCopy() throws Exception {
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), "updated".getBytes());
        launch();
        // The copy was kept: "updated" is 7 bytes, and exactly 7 bytes were loaded.
        assertEquals("updated", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("Loaded JS bundle " + copy + " (7 bytes)", log("ReactNative").get(0));
    }

    @Test
    public void cardScan() {
        launch().getNativeModule(RNCardIO.class).show();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // Each default passed is the opposite of the expected value, so an extra that is missing
        // fails the check.
        assertEquals(false, scan.getBooleanExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true));
        assertEquals(true, scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));

        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Month 12 of next year with a CVV gives all four keys in the order they were put, with
        // the number in groups of four.
        result(0, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("4111111111111111", 12, year, "123", null, null)));
        // Month 13 and no CVV leave only cardNumber; the third result, which carries no card,
        // sends nothing.
        result(0, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("4111111111111111", 13, year, null, null, null)));
        result(0, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList(
                "emit [cardIODidScanCard, {cardInfo={expiryMonth=12, expiryYear=" + year
                        + ", cardNumber=4111 1111 1111 1111, cvv=123}}]",
                "emit [cardIODidScanCard, {cardInfo={cardNumber=4111 1111 1111 1111}}]"), log("ReactNativeJS"));
    }

    @Test
    public void payPalFuturePayment() throws Exception {
        RNPayPalManager payPal = launch().getNativeModule(RNPayPalManager.class);
        payPal.setPayPalSandbox(true);
        payPal.setPayPalClientID("sandbox-id", "production-id");
        payPal.showPayPal("me@example.com", "My App");
        payPal.showPayPal("me@example.com", "My App");
        assertEquals("{environment:sandbox, client_id:sandbox-id, languageOrLocale:null}", startedConfig());
        assertNull(shadowOf(app).getNextStartedService());
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayPalFuturePaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);

        Constructor<PayPalAuthorization> authorization =
                PayPalAuthorization.class.getDeclaredConstructor(String.class, String.class, String.class);
        authorization.setAccessible(true);
        // Reflection opens the three-String constructor, which gets environment "sandbox", code
        // "auth-code", then null.
        result(2, Activity.RESULT_OK, new Intent().putExtra(PayPalFuturePaymentActivity.EXTRA_RESULT_AUTHORIZATION,
                authorization.newInstance("sandbox", "auth-code", null)));
        result(2, Activity.RESULT_OK, new Intent());
        result(2, Activity.RESULT_CANCELED, null);
        result(2, PayPalFuturePaymentActivity.RESULT_EXTRAS_INVALID, null);
        result(1, Activity.RESULT_CANCELED, null);
        // Five results give three events: the authorization becomes payPalDidSucceed with its
        // code, and only two of the other four produce payPalDidFail, each with an empty map.
        assertEquals(Arrays.asList("emit [payPalDidSucceed, {response={code=auth-code}}]",
                "emit [payPalDidFail, {}]", "emit [payPalDidFail, {}]"), log("ReactNativeJS"));

        // A second activity joins the shared context; destroying it runs onHostDestroy, and the
        // PayPal module then stops its service.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(PayPalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        launch();
        // The same module starts the service again after that stop.
        payPal.showPayPal("me@example.com", "My App");
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void payPalWithoutSandboxUsesProduction() {
        RNPayPalManager payPal = launch().getNativeModule(RNPayPalManager.class);
        payPal.setPayPalClientID("sandbox-id", "production-id");
        payPal.showPayPal("me@example.com", "My App");
        // Without setPayPalSandbox, the live environment and the production ID are used.
        assertEquals("{environment:live, client_id:production-id, languageOrLocale:null}", startedConfig());
    }

    @Test
    public void clientMetadataId() {
        launch().getNativeModule(RNPayPalManager.class).retrieveClientMetadataID();
        // The ID varies, so only its shape is checked: word characters only.
        assertTrue(log("ReactNativeJS").get(0).matches("emit \\[didRetriveClientMetadataID, \\{clientMetadataID=\\w+}]"));
    }
}
