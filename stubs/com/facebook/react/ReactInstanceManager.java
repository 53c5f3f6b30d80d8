// Stand-in for React Native's ReactInstanceManager: loads the bundle and creates the React context.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context mApplicationContext;
    private final String mJSBundleFile;
    private final List<ReactPackage> mPackages;
    private final List<ReactInstanceEventListener> mListeners = new ArrayList<>();
    private ReactContext mCurrentReactContext;

    ReactInstanceManager(Context applicationContext, String jsBundleFile, List<ReactPackage> packages) {
        mApplicationContext = applicationContext;
        mJSBundleFile = jsBundleFile;
        mPackages = packages;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /** Creates the React context on the first call; later activities join it. */
    void onHostResume(Activity activity) throws IOException {
        if (mCurrentReactContext == null) {
            // Reads the bundle but runs none of it, and builds the context here on the calling
            // thread; React Native builds it in the background through
            // createReactContextInBackground.
            byte[] bundle = Files.readAllBytes(new File(mJSBundleFile).toPath());
            Log.i("ReactNative", "Loaded JS bundle " + mJSBundleFile + " (" + bundle.length + " bytes)");
            ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
            for (ReactPackage reactPackage : mPackages) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.registerNativeModule(module);
                }
            }
            mCurrentReactContext = context;
            for (ReactInstanceEventListener listener : mListeners) {
                listener.onReactContextInitialized(context);
            }
        }
        mCurrentReactContext.setCurrentActivity(activity);
    }
}
