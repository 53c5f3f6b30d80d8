// Stand-in for React Native's ReactActivity: starts the React context and runs the main component.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public abstract class ReactActivity extends Activity {
    private ReactInstanceManager mReactInstanceManager;

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        try {
            // Resumes the host inside onCreate, loading the bundle synchronously; React Native
            // loads it in the background and resumes the host in onResume.
            mReactInstanceManager.onHostResume(this);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load the JS bundle", e);
        }
        Log.i("ReactNative", "Running \"" + getMainComponentName() + "\"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mReactInstanceManager.getCurrentReactContext().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactInstanceManager.getCurrentReactContext().onHostDestroy();
    }
}
