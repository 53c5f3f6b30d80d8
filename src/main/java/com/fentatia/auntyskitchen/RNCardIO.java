/*
 * Exposes a JavaScript module, "RNCardIO", that opens the card.io scanner and sends the scan back
 * as a "cardIODidScanCard" device event. show starts the scan activity. The activity-result
 * listener registered in the constructor then reads the CreditCard extra and builds a {cardInfo:
 * {...}} payload. The listener emits through the most recently constructed instance, which is held
 * in a static field.
 */
package com.fentatia.auntyskitchen;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class RNCardIO extends ReactContextBaseJavaModule {

    /**
     * Set by each constructor call; the result listener emits through this instance's context, so
     * a newer module instance takes over delivery.
     */
    private static RNCardIO _staticThis;

    private static Boolean didRegister = false;

    private ActivityEventListener activityEventListener;
    private ReactApplicationContext context;

    public RNCardIO(ReactApplicationContext reactContext) {
        super(reactContext);
        _staticThis = this;
        context = reactContext;
        activityEventListener = new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                // Every activity result reaches this listener whatever its request code; only
                // results carrying a scan extra are handled, and the rest are ignored.
                if(intent != null && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                    CreditCard scanResult = intent.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                    WritableMap data = Arguments.createMap();
                    // Each field is added only when present or valid, so JavaScript must treat
                    // expiryMonth, expiryYear, cardNumber and cvv as possibly absent; cardInfo may
                    // even be empty.
                    if(scanResult.isExpiryValid()) {
                        data.putInt("expiryMonth",scanResult.expiryMonth);
                        data.putInt("expiryYear",scanResult.expiryYear);
                    }
                    if(scanResult.getFormattedCardNumber() != null) {
                        data.putString("cardNumber", scanResult.getFormattedCardNumber());
                    }

                    if(scanResult.cvv != null) {
                        data.putString("cvv", scanResult.cvv);
                    }

                    WritableMap params = Arguments.createMap();
                    params.putMap("cardInfo", data);

                    RNCardIO._staticThis
                            .context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("cardIODidScanCard", params);
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        };

        context.addActivityEventListener(activityEventListener);
    }

    @Override
    public String getName() {
        return "RNCardIO";
    }

    @ReactMethod
    public void show() {
        Intent scanIntent = new Intent(context, CardIOActivity.class);

        // customize these values to suit your needs.
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_RESTRICT_POSTAL_CODE_TO_NUMERIC_ONLY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, false);

        // The scan result comes back later through the listener added in the constructor; show
        // itself returns nothing to JavaScript.
        context.startActivityForResult(scanIntent,0, null);
    }
}
