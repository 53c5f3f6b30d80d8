// Stand-in for React Native's ReactNativeHost: builds the instance manager once from the app's settings.
package com.facebook.react;

import android.app.Application;

import java.util.List;

import javax.annotation.Nullable;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = createReactInstanceManager();
        }
        return mReactInstanceManager;
    }

    protected ReactInstanceManager createReactInstanceManager() {
        String bundleFile = getJSBundleFile();
        if (!getUseDeveloperSupport() && bundleFile == null && getBundleAssetName() == null) {
            throw new IllegalStateException("A JS bundle has to be given when developer support is off");
        }
        // Only the bundle file is passed on; when no file is given, React Native uses the asset
        // name instead.
        return new ReactInstanceManager(mApplication, bundleFile, getPackages());
    }

    public abstract boolean getUseDeveloperSupport();

    protected @Nullable String getJSBundleFile() {
        return null;
    }

    protected @Nullable String getBundleAssetName() {
        return "index.android.bundle";
    }

    protected abstract List<ReactPackage> getPackages();
}
