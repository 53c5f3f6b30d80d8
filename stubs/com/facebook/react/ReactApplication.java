// Stand-in for React Native's ReactApplication, which cannot run here (its bridge is native code).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
