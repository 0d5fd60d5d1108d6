/*
 * Hosts the route-guidance view that the Baidu SDK builds. onCreate creates the view, applies a
 * fixed set of guidance panel settings and registers a listener that finishes the activity when
 * guidance ends. Every lifecycle, configuration, back, permission and result callback is passed on
 * to the SDK's route-guide manager so the view follows the activity's state. BdNavigationModule
 * starts it for a result with REQUEST_CODE_GUIDE_ACTIVITY and emits an exit event when it returns.
 */
package cn.solbedor.navigation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

public class GuideActivity extends Activity {

    /**
     * BdNavigationModule uses this value both to start the activity and to match the result.
     * Changing it here changes both sides together.
     */
    public static final int REQUEST_CODE_GUIDE_ACTIVITY = 0x100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //使能更多设置项
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableMoreSettings(true);

        // The guidance view is created by the SDK, not inflated from a layout, so the activity's
        // content is entirely the SDK's view.
        View naviView = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this, null);
        setContentView(naviView);
        //设置导航面板参数
        initNavigationSetting();
    }

    /**
     * Runs after the view is created in onCreate. Each setting is pushed to the SDK's managers on
     * every creation, so values the user changed are reset when the page reopens.
     */
    public void initNavigationSetting() {
        //显示主辅路/桥切换
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
        //设置诱导面板的导航视角模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setGuideViewMode(1, 1);
        //设置导航日夜模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setDayNightMode(1, 1);
        //设置全览模式
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(1, 1);
        //设置地图自动缩放
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setAutoScale(true, 1);
        //设置导航面板，进入导航时是否显示路线全览
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setStartByFullView(true);
        //设置实时路况(实时路况条)
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRealRoadCondition(true);
        //设置辅路
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setShowMainAuxiliaryOrBridge(true);
        //偏航提示音开关
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setYawSoundEnable(true);
        //设置到达目的地后是否自动退出
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setIsAutoQuitWhenArrived(true);
        //算路偏好
        BaiduNaviManagerFactory.getCommonSettingManager().setRouteSortMode(1);
        //使用多备选算路
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(true);
        //设置路名显示
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadNameEnable(true);
        //设置车道线
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setLaneLineEnable(true);
        //设置测量功能
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setMeasurementEnable(true);
        //设置底部诱导页面
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().enableBottomBarOpen(true);
        // Makes the road-condition, voice, refresh and zoom buttons visible on the guidance panel.
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadConditionButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRefreshButtonVisible(true);
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setZoomButtonVisible(true);
        //退出导航回调
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListenerSimple() {
            // Only onNaviGuideEnd is overridden. All other guidance events fall through to the
            // empty methods of IBNaviListenerSimple.
            @Override
            public void onNaviGuideEnd() {
                // Finishing the activity returns its result to the starter, and that is what sends
                // the exit event to JavaScript.
                finish();
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaiduNaviManagerFactory.getRouteGuideManager().onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity directly. The SDK
        // handles it, and the page closes through onNaviGuideEnd.
        BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaiduNaviManagerFactory.getRouteGuideManager().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK view is torn down after the activity's own onDestroy.
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Permission results are handed to the route-guide manager, which owns any requests the
        // guidance view makes.
        BaiduNaviManagerFactory.getRouteGuideManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started by the guidance view are passed to the SDK in the same
        // way.
        BaiduNaviManagerFactory.getRouteGuideManager().onActivityResult(requestCode, resultCode, data);
    }
}
