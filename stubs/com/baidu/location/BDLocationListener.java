// Stand-in for the Baidu location SDK's BDLocationListener: only the members this app overrides.
package com.baidu.location;

/** Gets each location the client reports. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
