// Stand-in for a third-party React Native package; it registers no module here.
package com.airbnb.android.react.maps;

import com.facebook.react.ReactPackage;

/**
 * Supplies no view managers either, unlike the real package, which provides the map views.
 */
public class MapsPackage implements ReactPackage {
}
