/*
 * Empty defaults for the trace listener methods, so the single listener built in initTrace
 * overrides only the start, stop, gather and push replies, and bind and BOS-init replies are
 * ignored.
 */
package cn.solbedor.track.manager;

import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

public abstract class OnTraceListenerSimple implements OnTraceListener {

    @Override
    public void onBindServiceCallback(int status, String message) {

    }

    @Override
    public void onStartTraceCallback(int status, String message) {

    }

    @Override
    public void onStopTraceCallback(int status, String message) {

    }

    @Override
    public void onStartGatherCallback(int status, String message) {

    }

    @Override
    public void onStopGatherCallback(int status, String message) {

    }

    @Override
    public void onPushCallback(byte messageNo, PushMessage message) {

    }

    @Override
    public void onInitBOSCallback(int status, String message) {

    }
}
