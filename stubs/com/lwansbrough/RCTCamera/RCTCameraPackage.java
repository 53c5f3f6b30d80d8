// Stand-in for a third-party React Native package; it registers no module here.
package com.lwansbrough.RCTCamera;

import com.facebook.react.ReactPackage;

/**
 * Supplies no view managers either, unlike the real package, which provides the camera view.
 */
public class RCTCameraPackage implements ReactPackage {
}
