/*
 * Exposes a single app-specific permission name as a nested string constant.
 */
package com.brivora.ethome;

public final class Manifest {
  public static final class permission {
    public static final String ethome = "getui.permission.GetuiService.com.brivora.ethome";
  }
}
