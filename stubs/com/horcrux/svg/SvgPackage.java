// Stand-in for a third-party React Native package; it registers no module here.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

/**
 * Supplies no view managers either, unlike the real package, which provides the SVG views.
 */
public class SvgPackage implements ReactPackage {
}
