/*
 * Names "ReUp" as the JavaScript root component this activity displays.
 */
package com.fentatia.auntyskitchen;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return "ReUp";
    }
}
