// Stand-in for the Tencent TPNS push SDK (its server is not here): registration makes and stores a token,
// configuration, accounts, tags and attributes are kept in memory, and callbacks answer from them on
// the main thread; each call is logged under "SDK/TPNS".
package com.tencent.android.tpush;

/** A click on a shown notification. */
public class XGPushClickedResult {
}
