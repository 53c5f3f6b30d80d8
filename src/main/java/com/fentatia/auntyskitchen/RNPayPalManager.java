/*
 * Bridges PayPal future-payment consent to JavaScript as the "RNPayPalManager" module. Calls must
 * come in order: setPayPalSandbox (optional) picks the environment, setPayPalClientID builds the
 * PayPalConfiguration, and showPayPal then starts PayPalService once and opens the consent
 * activity with that configuration. The outcome returns through the activity-result listener as
 * "payPalDidSucceed" carrying the authorization code, or "payPalDidFail" with an empty map. The
 * service is stopped when the host is destroyed, and retrieveClientMetadataID reports its id
 * through a separate event.
 */
package com.fentatia.auntyskitchen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RNPayPalManager extends ReactContextBaseJavaModule {
    /**
     * isStarted keeps showPayPal from starting the service twice; hasInitialized records that a
     * configuration exists and gates both start and stop.
     */
    private boolean isStarted = false;
    private boolean hasInitialized = false;

    private ActivityEventListener activityEventListener;
    private LifecycleEventListener lifecycleEventListener;
    private ReactApplicationContext context;
    private PayPalConfiguration config;

    /**
     * Tags the consent activity so the shared listener can tell its result apart from other
     * activities' results.
     */
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    /**
     * Read only inside setPayPalClientID, so it must be set before that call to take effect.
     */
    private boolean useSandbox = false;
    private String mAppName = "";

    public RNPayPalManager(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        activityEventListener = new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Result codes other than OK, canceled and invalid extras, and an OK result
                // without an authorization, emit no event at all.
                if (requestCode == REQUEST_CODE_FUTURE_PAYMENT) {
                    if (resultCode == Activity.RESULT_OK) {
                        PayPalAuthorization auth = data
                                .getParcelableExtra(PayPalFuturePaymentActivity.EXTRA_RESULT_AUTHORIZATION);
                        if (auth != null) {
                            WritableMap evt = Arguments.createMap();
                            WritableMap response = Arguments.createMap();

                            response.putString("code", auth.getAuthorizationCode());

                            evt.putMap("response",response);

                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("payPalDidSucceed", evt);
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Log.i("FuturePaymentExample", "The user canceled.");
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("payPalDidFail", Arguments.createMap());
                    } else if (resultCode == PayPalFuturePaymentActivity.RESULT_EXTRAS_INVALID) {
                        Log.i("FuturePaymentExample",
                                "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("payPalDidFail", Arguments.createMap());
                    }
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        };

        context.addActivityEventListener(activityEventListener);

        lifecycleEventListener = new LifecycleEventListener() {
            @Override
            public void onHostResume() {
            }

            @Override
            public void onHostPause() {
            }

            @Override
            public void onHostDestroy() {
                stopPayPal();
            }
        };
        context.addLifecycleEventListener(lifecycleEventListener);
    }

    @Override
    public String getName() {
        return "RNPayPalManager";
    }

    @ReactMethod
    public void setPayPalClientID(String sandboxClientID, String productionClientID) {
        // showPayPal needs config to be non-null, so this must run before it.
        hasInitialized = true;
        String environment, clientId;
        // The environment and the matching client id both follow useSandbox at this moment; with
        // useSandbox true, the sandbox id and environment are used and productionClientID is
        // ignored.
        if(useSandbox) {
            environment = PayPalConfiguration.ENVIRONMENT_SANDBOX;
        } else {
            environment = PayPalConfiguration.ENVIRONMENT_PRODUCTION;
        }

        if(useSandbox) {
            clientId = sandboxClientID;
        } else {
            clientId = productionClientID;
        }

        // The policy and agreement URIs embed mAppName as it stands now; showPayPal updates
        // mAppName afterwards, which only affects configurations built by a later call here. The
        // empty merchant name is replaced in showPayPal.
        config = new PayPalConfiguration()
                .environment(environment)
                .clientId(clientId)
                .merchantName("")
                .merchantPrivacyPolicyUri(
                        Uri.parse("http://www.appvendor.example/privacy.php?app=" + mAppName))
                .merchantUserAgreementUri(
                        Uri.parse("http://www.appvendor.example/privacy.php?app=" + mAppName));
    }

    @ReactMethod
    public void showPayPal(String username, String  appName) {
        // Mutates the shared config object, so the email and name carry into later calls until
        // setPayPalClientID replaces config.
        config.defaultUserEmail(username);
        config.merchantName(appName);
        try {
            // URL-encodes the name for use as a query value; for example, "My App" becomes
            // "My+App".
            mAppName = URLEncoder.encode(appName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The service starts with the config as modified above, and only on the first show after
        // initialization.
        if(!isStarted)
            startPayPal();
        Intent intent = new Intent(context,
                PayPalFuturePaymentActivity.class);

        // The same configuration object goes to the activity as well as to the service.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

        context.startActivityForResult(intent,
                REQUEST_CODE_FUTURE_PAYMENT, null);
    }

    @ReactMethod
    public void setPayPalSandbox(Boolean newUseSandbox) {
        useSandbox = newUseSandbox;
    }

    @ReactMethod
    public void retrieveClientMetadataID() {
        // Computed synchronously; the value reaches JavaScript only as the
        // "didRetriveClientMetadataID" event, spelled as here.
        String metadataId = PayPalConfiguration
                .getClientMetadataId(context);

        WritableMap data = Arguments.createMap();

        data.putString("clientMetadataID",metadataId);

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didRetriveClientMetadataID", data);
    }

    private void startPayPal() {
        if(hasInitialized) {
            isStarted = true;
            // Start the PayPal service with the current configuration
            Intent intent = new Intent(context, PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
            context.startService(intent);
        }
    }

    /**
     * Called from onHostDestroy; clearing isStarted lets a later showPayPal start the service
     * again.
     */
    private void stopPayPal() {
        if(hasInitialized) {
            isStarted = false;
            // Stop the PayPal Service that was previously started
            context.stopService(new Intent(context, PayPalService.class));
        }
    }
}
