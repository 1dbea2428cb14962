package com.seldaren.imarket;

// Fields from the default config.
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
