/*
 * Lets code that calls SoLoader.init(Context, int) run under Robolectric: the shadow replaces that
 * static method with an empty body. It takes effect only where the test configuration registers
 * the shadow.
 */
package com.renratec.kamilasmar;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no nativeLibraryDir and no .so files: SoLoader loads nothing. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {}
}
