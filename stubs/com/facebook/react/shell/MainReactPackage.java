// Stand-in for React Native's MainReactPackage; its core modules are the stand-in's own.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/**
 * Registers none of the core modules that React Native's package supplies.
 */
public class MainReactPackage implements ReactPackage {
}
