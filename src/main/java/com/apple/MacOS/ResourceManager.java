package com.apple.MacOS;

/**
 * The Resource Manager keeps one current resource file for the whole process, so every switch of
 * it is made while holding lock.
 */
interface ResourceManager {
  public static final Object lock = new Object();
}
