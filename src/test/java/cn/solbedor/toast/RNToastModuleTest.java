/*
 * Checks the toast module's custom view: its text, icon visibility, gravity, duration and styled
 * background. Each show call builds a new Toast that is read back through ShadowToast. A second
 * show cancels the toast before it.
 */
package cn.solbedor.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RNToastModuleTest {

  @Test
  public void messageOnlyToastIsShortAndCentred() throws Exception {
    Host host = new Host(line -> { });
    host.call("RNToast.show", "[{\"message\": \"Saved\", \"style\": {}}]");
    Toast toast = ShadowToast.getLatestToast();
    assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    // With no iconUrl the icon view is hidden rather than left empty.
    assertEquals(View.GONE, toast.getView().findViewById(R.id.toast_icon).getVisibility());
    // Without a position the toast is centred, and without a duration it is short.
    assertEquals(Gravity.CENTER, toast.getGravity());
    assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
  }

  @Test
  public void styledToastWithIconAtBottomIsLongAndCancelsThePrevious() throws Exception {
    Host host = new Host(line -> { });
    host.call("RNToast.show", "[{\"message\": \"first\", \"style\": {}}]");
    Toast first = ShadowToast.getLatestToast();
    // A duration of 3500 maps to LENGTH_LONG below, and opacity 0.8 becomes alpha 204, since 0.8 ×
    // 255 = 204.
    host.call("RNToast.show", "[{\"message\": \"Uploaded\", \"iconUrl\": \"file:examples/media/green.png\", \"position\": \"bottom\", \"duration\": 3500,"
        + " \"style\": {\"backgroundColor\": \"#1565C0\", \"textColor\": \"#FFEB3B\", \"fontSize\": 18, \"borderRadius\": 16, \"opacity\": 0.8}}]");
    Toast toast = ShadowToast.getLatestToast();
    // Showing the second toast must have cancelled the first.
    assertTrue(shadowOf(first).isCancelled());
    assertEquals(Gravity.BOTTOM, toast.getGravity());
    assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    TextView text = toast.getView().findViewById(R.id.toast_text);
    assertEquals(Color.parseColor("#FFEB3B"), text.getCurrentTextColor());
    GradientDrawable background = (GradientDrawable) toast.getView().findViewById(R.id.toast_root).getBackground();
    assertEquals(204, background.getAlpha());
    // The background's corner radius equals the borderRadius of 16 given in the style.
    assertEquals(16f, background.getCornerRadius(), 0.01);
    ImageView icon = toast.getView().findViewById(R.id.toast_icon);
    // The icon loaded from the file URL is expected at an intrinsic width of 32.
    assertEquals(32, icon.getDrawable().getIntrinsicWidth());
  }
}
