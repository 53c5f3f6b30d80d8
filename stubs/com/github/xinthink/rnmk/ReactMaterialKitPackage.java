// Stand-in for a third-party React Native package; it registers no module here.
package com.github.xinthink.rnmk;

import com.facebook.react.ReactPackage;

public class ReactMaterialKitPackage implements ReactPackage {
}
