// Stand-in for a third-party React Native package; it registers no module here.
package com.cmcewen.blurview;

import com.facebook.react.ReactPackage;

/**
 * Supplies no view managers either, unlike the real package, which provides the blur view.
 */
public class BlurViewPackage implements ReactPackage {
}
