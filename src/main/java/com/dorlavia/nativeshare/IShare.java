/*
 * Declares install checks and text or image shares, either aimed at one package or with no package
 * named.
 */
package com.dorlavia.nativeshare;

public interface IShare {

  boolean isInstalled(String packageName);
  void openShare(String packageName, String title, String message);
  void openMediaShare(String packageName, String title, String message, byte[] imageBytes);
  void openShare(String title, String message);
  void openMediaShare(String title, String message, byte[] imageBytes);
}
