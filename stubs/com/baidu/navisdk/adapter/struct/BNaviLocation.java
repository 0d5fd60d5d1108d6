// Stand-in for the Baidu navigation SDK (its engine, maps and voice are not here): init reports success,
// route planning answers from the nodes it is given, the guide view is plain and ends when asked.
package com.baidu.navisdk.adapter.struct;

/** Guidance data that the listener callbacks carry; none is produced here. */
public class BNaviLocation {
}
