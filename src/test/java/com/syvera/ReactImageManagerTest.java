/*
 * Robolectric test that calling setAsset on a ReactImageManager with a photo asset map built from
 * JSON leaves the calling thread's priority as it was, by reading Process.getThreadPriority on the
 * same thread before and after the call.
 */
package com.syvera;

import static org.junit.Assert.assertEquals;

import android.os.Process;
import android.widget.ImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;

import example.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactImageManagerTest {
  @Test
  public void settingTheAssetLeavesTheCallersThreadPriority() throws Exception {
    Host host = new Host(line -> { });
    int before = Process.getThreadPriority(Process.myTid());
    new ReactImageManager(host.context).setAsset(new ImageView(host.app), (ReadableMap) Arguments.fromJson(new JSONObject("{\"type\": \"photo\", \"identifier\": 1}")));
    assertEquals(before, Process.getThreadPriority(Process.myTid()));
  }
}
