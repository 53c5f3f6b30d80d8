// Stand-in for a third-party React Native package; it registers no module here.
package com.smixx.fabric;

import com.facebook.react.ReactPackage;

public class FabricPackage implements ReactPackage {
}
