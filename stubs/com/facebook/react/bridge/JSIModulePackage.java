// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.bridge;

/** Supplies JSI modules; this host runs no JS engine, so it is only carried. */
public interface JSIModulePackage {
}
