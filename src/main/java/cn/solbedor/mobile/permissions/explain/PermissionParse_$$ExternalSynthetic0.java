/*
 * Declares an empty public class with no fields or methods.
 */
package cn.solbedor.mobile.permissions.explain;

public class PermissionParse_$$ExternalSynthetic0 {}
