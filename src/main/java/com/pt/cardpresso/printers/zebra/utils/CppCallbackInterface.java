package com.pt.cardpresso.printers.zebra.utils;

/**
 * Bridge to the native application that loads this library through JNI. The native application
 * supplies both methods; nothing in Java implements them.
 */
public class CppCallbackInterface {

    /**
     * One log record as {source class, source method, message, parameter strings...}.
     */
    public static native void logCallbackIntoCpp(String[] logRecord);

    /**
     * An error message to show to the user.
     */
    public static native void HMIErrorCallback(String errorMessage);
}
