/*
 * Gives the fence listener methods empty bodies so callers can subclass and override only the
 * reply they wait for; the manager's create, delete and status-by-location requests each use an
 * anonymous subclass.
 */
package cn.solbedor.track.manager;

import com.baidu.trace.api.fence.AddMonitoredPersonResponse;
import com.baidu.trace.api.fence.CreateFenceResponse;
import com.baidu.trace.api.fence.DeleteFenceResponse;
import com.baidu.trace.api.fence.DeleteMonitoredPersonResponse;
import com.baidu.trace.api.fence.FenceListResponse;
import com.baidu.trace.api.fence.HistoryAlarmResponse;
import com.baidu.trace.api.fence.ListMonitoredPersonResponse;
import com.baidu.trace.api.fence.MonitoredStatusByLocationResponse;
import com.baidu.trace.api.fence.MonitoredStatusResponse;
import com.baidu.trace.api.fence.OnFenceListener;
import com.baidu.trace.api.fence.UpdateFenceResponse;

/**
 * Abstract only to force subclassing, since it declares no abstract methods itself; any fence
 * reply a subclass does not override is silently ignored.
 */
public abstract class OnFenceListenerSimple implements OnFenceListener {

    /**
     * The manager's overrides call super first; with these empty bodies that call does nothing.
     */
    @Override
    public void onCreateFenceCallback(CreateFenceResponse response) {

    }

    @Override
    public void onUpdateFenceCallback(UpdateFenceResponse response) {

    }

    @Override
    public void onDeleteFenceCallback(DeleteFenceResponse response) {

    }

    @Override
    public void onFenceListCallback(FenceListResponse response) {

    }

    @Override
    public void onMonitoredStatusCallback(MonitoredStatusResponse response) {

    }

    @Override
    public void onMonitoredStatusByLocationCallback(MonitoredStatusByLocationResponse response) {

    }

    @Override
    public void onHistoryAlarmCallback(HistoryAlarmResponse response) {

    }

    @Override
    public void onAddMonitoredPersonCallback(AddMonitoredPersonResponse response) {

    }

    @Override
    public void onDeleteMonitoredPersonCallback(DeleteMonitoredPersonResponse response) {

    }

    @Override
    public void onListMonitoredPersonCallback(ListMonitoredPersonResponse response) {

    }
}
