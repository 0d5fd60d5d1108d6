package com.solbedor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileViewerModuleTest {
  private final List<String> out = new ArrayList<>();
  private Host host;

  @Before
  public void setUp() {
    host = new Host(out::add);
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
    assertNotNull(String.join("\n", out), out.stream().filter(l -> l.startsWith("started activity: Intent { act=android.intent.action.VIEW") && l.contains("typ=image/*")).findFirst().orElse(null));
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
