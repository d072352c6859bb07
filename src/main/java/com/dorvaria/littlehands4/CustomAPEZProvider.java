package com.dorvaria.littlehands4;

import com.android.vending.expansion.zipfile.APEZProvider;

/**
 * Simple provider that gives access to the APK expansion files.
 */
public class CustomAPEZProvider extends APEZProvider {
  /**
   * Must match the authority this provider is registered under, or content URIs won't resolve.
   */
  public static final String AUTHORITY = "com.dorvaria.littlehands4.contentprovider";

    @Override
  public String getAuthority() {
    return AUTHORITY;
  }
}
