/*
 * Holds the custom permission name string used for JPush messages.
 */
package com.syreno;

public final class Manifest
{
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.syreno.permission.JPUSH_MESSAGE";
  }
}
