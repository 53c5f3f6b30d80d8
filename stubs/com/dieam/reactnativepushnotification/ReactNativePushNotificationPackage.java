// Stand-in for a third-party React Native package; it registers no module here.
package com.dieam.reactnativepushnotification;

import com.facebook.react.ReactPackage;

public class ReactNativePushNotificationPackage implements ReactPackage {
}
