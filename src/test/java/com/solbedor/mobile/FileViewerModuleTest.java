/*
 * Robolectric tests that drive native modules through a Host: a call names a module method and
 * passes a JSON array of arguments, and host.run feeds JSON replies such as a permission answer or
 * a grant. The file-viewer test depends on its order: the first call is answered with a deny
 * before the storage permissions are granted, and every later open relies on that grant. The
 * second test only checks that modules can be looked up by name.
 */
package com.solbedor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FileViewerModuleTest {
  private Host host;

  @Before
  public void setUp() {
    host = new Host(line -> { });
  }

  /** One flow, since the X5 core stays initialised for the process once storage let it start. */
  @Test
  public void openRejectsUntilStorageIsGrantedThenOpensImagesAndDocuments() throws Exception {
    Host.Call denied = host.call("FileViewer.open", "[{\"path\": \"README.md\"}]");
    host.run("{\"answer\": \"deny\"}");
    assertEquals("", denied.rejected);
    host.run("{\"grant\": [\"android.permission.READ_EXTERNAL_STORAGE\", \"android.permission.WRITE_EXTERNAL_STORAGE\"]}");
    assertEquals("文件路径为空,不能打开", host.call("FileViewer.open", "[{\"path\": \"\"}]").rejected);
    assertEquals(null, host.call("FileViewer.open", "[{\"path\": \"examples/media/red.png\"}]").rejected);
    android.content.Intent view = host.started.get(host.started.size() - 1);
    assertEquals("android.intent.action.VIEW", view.getAction());
    assertEquals("image/*", view.getType());
    // A document path resolves instead of starting an intent, and missing.doc resolves with
    // filePathError rather than rejecting.
    assertEquals("fileReaderOpened", host.call("FileViewer.open", "[{\"path\": \"README.md\"}]").resolved);
    assertEquals("filePathError", host.call("FileViewer.open", "[{\"path\": \"missing.doc\"}]").resolved);
  }

  @Test
  public void elementAndMenuModulesAreFoundByName() {
    for (String name : new String[]{"NirvanaElement", "Element", "MenuControl"}) {
      assertNotNull(name, host.context.getNativeModule(name));
    }
  }
}
