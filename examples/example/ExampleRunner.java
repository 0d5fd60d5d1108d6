package example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs a call file (JSON lines, named by -Dcalls) under Robolectric with every package of the
 * project registered, and prints what came back. See README.md for the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
  @Test
  public void run() throws Exception {
    Host.trapExit();
    try {
      runCalls();
    } finally {
      System.setSecurityManager(null);
    }
  }

  private void runCalls() throws Exception {
    Host host = new Host(line -> System.out.println("  " + line.replace("\n", "\n  ")));
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      try {
        host.run(line);
      } catch (Host.ExitRequested e) {
        System.out.println("  the app ended: " + e.getMessage());
        return;
      }
    }
  }
}
