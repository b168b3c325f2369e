package com.evderel.rt5010w;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evderel.rt5010w.prod.dynalink";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodDynalink";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.2.7";
  // Fields from product flavor: prodDynalink
  public static final String FLAVOR_brand = "dynalink";
  public static final String FLAVOR_cloud = "prod";
}
