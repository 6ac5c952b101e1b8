/*
 * Holds a public byte array and registers its class with NativeLoader when the class is first
 * initialized.
 */
package app.core.error;

import app.core.jni.NativeLoader;

public class NativeBuffer {
    public byte[] data;

    static  {
        NativeLoader.register(NativeBuffer.class);
    }
}
