/*
 * A FileProvider subclass with no members of its own.
 */
package com.cylenex.petromp.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
