package com.obdavik.obdavik;

/**
 * Written by hand, as the Android build would generate it. FLAVOR is the default flavor; JUtil
 * picks the test update endpoint only for "uat".
 */
public final class BuildConfig {
  public static final String FLAVOR = "origin";
}
