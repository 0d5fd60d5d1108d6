/*
 * No-op adapter for IBNaviListener in which every callback has an empty body. Callers subclass it
 * and override only the events they need, as GuideActivity does for onNaviGuideEnd.
 */
package cn.solbedor.navigation.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

/**
 * The class is not abstract, so it must implement every IBNaviListener method. Any method added to
 * the interface needs a matching empty override here or the build fails.
 */
public class IBNaviListenerSimple implements IBNaviListener {
    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onStartYawing(int type) {

    }

    @Override
    public void onYawingSuccess() {

    }

    @Override
    public void onMapStateChange(MapStateMode type) {

    }

    @Override
    public void onDayNightChanged(DayNightMode dayNightMode) {

    }

    @Override
    public void onGuideInfoUpdate(BNaviInfo info) {

    }

    /**
     * GuideActivity overrides this to close the guidance page. Any subclass that does not override
     * it ignores the end of guidance.
     */
    @Override
    public void onNaviGuideEnd() {

    }

    @Override
    public void onLocationChange(BNaviLocation naviLocation) {

    }

    @Override
    public void onMainSideBridgeUpdate(int type) {

    }

    @Override
    public void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> list) {

    }

    @Override
    public void onEnlargeMapUpdate(Action action, View view, String arg2, int arg3, String arg4, Bitmap arg5) {

    }

    @Override
    public void onFastExitWayInfoUpdate(Action action, String exitName, int exitWayNum, String arg3) {

    }

    @Override
    public void onLaneInfoUpdate(Action action, List<RGLineItem> list) {

    }

    @Override
    public void onHighWayInfoUpdate(Action action, BNHighwayInfo info) {

    }

    /**
     * The waypoint index is received and dropped. Override this to react when each intermediate
     * stop is reached.
     */
    @Override
    public void onArrivedWayPoint(int index) {

    }

    @Override
    public void onSpeedUpdate(String speed, boolean isOverSpeed) {

    }

    /**
     * Remaining distance and time arrive here but are not stored or forwarded anywhere.
     */
    @Override
    public void onRemainInfoUpdate(int remainDist, int remainTime) {

    }

    @Override
    public void onNotificationShow(String content) {

    }

    @Override
    public void onHeavyTraffic() {

    }

    @Override
    public void onRoadNameUpdate(String roadName) {

    }
}
