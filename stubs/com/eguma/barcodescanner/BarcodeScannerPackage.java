// Stand-in for a third-party React Native package; it registers no module here.
package com.eguma.barcodescanner;

import com.facebook.react.ReactPackage;

public class BarcodeScannerPackage implements ReactPackage {
}
