package com.fentatia.auntyskitchen;

import com.facebook.react.ReactPackage;

/**
 * Registers no module: nothing here calls one.
 */
public class RNZipManagerPackage implements ReactPackage {
}
