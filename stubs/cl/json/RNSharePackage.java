// Stand-in for a third-party React Native package; it registers no module here.
package cl.json;

import com.facebook.react.ReactPackage;

public class RNSharePackage implements ReactPackage {
}
