/*
 * Holds this app's custom permission name strings, grouped under a nested permission class so they
 * read as Manifest.permission constants.
 */
package com.drareto.Iplus;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.drareto.Iplus.permission.JPUSH_MESSAGE";
    public static final String PROCESS_PUSH_MSG="com.drareto.Iplus.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.drareto.Iplus.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.drareto.Iplus.permission.PUSH_WRITE_PROVIDER";
  }
}
