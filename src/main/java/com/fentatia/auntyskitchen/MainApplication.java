/*
 * Supplies the React Native host for the whole app: which native modules are registered, where the
 * JavaScript bundle is loaded from, and when crash reporting is set up. Developer support is off,
 * so the bundle never comes from a packager server. getJSBundleFile returns a file path kept in
 * RNReUpUpdater.bundleFileNameRunning, and copies the packaged "bundle" asset folder into app
 * storage when main.js is not there yet. Because liveUpdate is false, getBundleAssetName returns
 * null and the file path is used instead.
 */
package com.fentatia.auntyskitchen;

import android.app.Application;
import android.content.res.AssetManager;

import cl.json.RNSharePackage;

import com.airbnb.android.react.maps.MapsPackage;
import com.cmcewen.blurview.BlurViewPackage;
import com.crashlytics.android.Crashlytics;
import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.eguma.barcodescanner.BarcodeScannerPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.github.xinthink.rnmk.ReactMaterialKitPackage;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.rnfs.RNFSPackage;
import com.smixx.fabric.FabricPackage;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        // Fixed at false, so getJSBundleFile supplies a file path and getBundleAssetName returns
        // null; flipping it swaps both.
        boolean liveUpdate = false;

        @Override
        protected ReactInstanceManager createReactInstanceManager() {
            ReactInstanceManager reactInstanceManager = super.createReactInstanceManager();
            // Crashlytics is started through Fabric only once a React context is ready, and again
            // for each context the manager later initializes.
            ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext reactContext) {
                    Fabric.with(reactContext, new Crashlytics());
                }
            };
            reactInstanceManager.addReactInstanceEventListener(reactInstanceEventListener);
            return reactInstanceManager;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected String getBundleAssetName() {
            if(!liveUpdate) {
                return null;
            }
            return "index.android.bundle";
        }

        @Nullable
        @Override
        protected String getJSBundleFile() {
            // A non-null path here is loaded in place of the packaged asset. While liveUpdate is
            // false, the running bundle named by RNReUpUpdater is used; on the first start that is the
            // packaged bundle folder, copied into the files folder.
            if(liveUpdate) {
                return null;
            }
            // The path is resolved once per process; a value already stored in this static field
            // is returned as is.
            if(RNReUpUpdater.bundleFileNameRunning == null) {
                File bundle = new File(getApplication().getFilesDir(), "bundle/main.js");
                // Only main.js is checked, so a folder that already has main.js is left untouched,
                // even if other files are absent.
                if(!bundle.exists())
                    copyAssetFolder(getApplication().getAssets(), "bundle", bundle.getParent());
                RNReUpUpdater.bundleFileNameRunning = bundle.getAbsolutePath();
            }
            return RNReUpUpdater.bundleFileNameRunning;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Packages used without an import, such as RNCardIOPackage and RNPayPalManagerPackage,
            // come from this app's own package.
            return Arrays.<ReactPackage>asList(
                    new VectorIconsPackage(),
                    new MapsPackage(),
                    new ReactNativePushNotificationPackage(),
                    new FabricPackage(),
                    new RNFSPackage(),
                    new ReactMaterialKitPackage(),
                    new BarcodeScannerPackage(),
                    new RNDeviceInfo(),
                    new SvgPackage(),
                    new BlurViewPackage(),
                    new MainReactPackage(),
                    new RNReUpUpdaterPackage(),
                    new RCTCameraPackage(),
                    new RNAmazonSNSPackage(),
                    new RNCardIOPackage(),
                    new RNZipManagerPackage(),
                    new RNPayPalManagerPackage(),
                    new RNSharePackage()
            );
        }

        // Recursively mirrors an asset folder into toPath and returns true only if every nested
        // copy succeeded; one failure does not stop the rest. For example, bundle/main.js is
        // copied as a file while bundle/img is recursed into. An exception, such as a failed list,
        // returns false.
        private boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath) {
            try {
                String[] files = assetManager.list(fromAssetPath);
                boolean res = true;

                // mkdirs also creates missing parents, so an empty asset folder still yields an
                // empty directory.
                new File(toPath).mkdirs();

                // Names containing a dot are treated as files, the rest as folders
                for (String file : files)
                    if (file.contains("."))
                        res &= copyAsset(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
                    else
                        res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
                return res;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(fromAssetPath);
                // FileOutputStream truncates an existing file, so older content is overwritten.
                new File(toPath).createNewFile();
                out = new FileOutputStream(toPath);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
                return true;
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private void copyFile(InputStream in, OutputStream out) throws IOException {
            // Writes only the count read, so a short last chunk is not padded; a 2500-byte asset
            // read in full chunks goes out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
