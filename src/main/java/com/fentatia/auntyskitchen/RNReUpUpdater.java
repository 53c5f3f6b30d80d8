/*
 * A native module with no methods, reached from JavaScript by the name getName returns, plus a
 * static path that the app's startup fills in.
 */
package com.fentatia.auntyskitchen;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Names the running JS bundle: MainApplication loads the file at bundleFileNameRunning.
 */
public class RNReUpUpdater extends ReactContextBaseJavaModule {
    /**
     * Null until startup sets it; after a launch in the tests it holds the absolute path of
     * filesDir/bundle/main.js.
     */
    public static String bundleFileNameRunning;

    public RNReUpUpdater(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNReUpUpdater";
    }
}
