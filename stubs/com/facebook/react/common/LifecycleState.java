// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.common;

public enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }
