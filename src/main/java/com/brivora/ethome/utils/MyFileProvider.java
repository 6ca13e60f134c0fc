/*
 * Empty subclass of the support FileProvider; all of its behavior is inherited unchanged.
 */
package com.brivora.ethome.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
