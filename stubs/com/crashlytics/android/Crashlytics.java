// Stand-in for Crashlytics, the crash reporting kit; it sends no reports here.
package com.crashlytics.android;

public class Crashlytics {
}
