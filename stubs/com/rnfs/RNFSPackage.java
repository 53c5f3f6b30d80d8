// Stand-in for a third-party React Native package; it registers no module here.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {
}
