/*
 * Shows a description card at the top of the current foreground activity while a permission
 * request is in progress, and takes it away again. Messages with WHAT_ADD carry a Bundle whose
 * "title" and "desc" strings become the card's dialog, and WHAT_REMOVE dismisses that dialog. Only
 * one dialog is held in a field, so each add should be followed by its matching remove. The two
 * static helpers supply the pixel sizes used in its layout.
 */
package cn.solbedor.mobile.permissions.explain;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solbedor.mobile.permissions.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class PermissionHandler extends Handler {

    public static final int WHAT_ADD = 0x1;
    public static final int WHAT_REMOVE = 0x2;
    /**
     * The dialog last created by addPermissionsDesc. It is set back to null on removal, so a
     * remove with nothing shown does nothing.
     */
    private Dialog mPermissionDialog;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == WHAT_ADD) {
            // msg.obj must be a Bundle, as built by PermissionParse.parsePermissions; any other
            // object makes this cast throw.
            Bundle bundle = (Bundle) msg.obj;
            String title = bundle.getString("title");
            String desc = bundle.getString("desc");
            addPermissionsDesc(title, desc);
        } else if (msg.what == WHAT_REMOVE) {
            removePermissionDesc();
        }
    }

    public void addPermissionsDesc(String titleStr, String descStr) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no foreground activity there is nothing to attach the dialog to, so the call
        // returns without showing anything.
        if (activity == null) return;
        final int statusBarHeight = getStatusBarHeight();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.permission_description, null, false);
        LinearLayout container = contentView.findViewById(R.id.container);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins of 15 dp and a top margin equal to the status bar height keep the card
        // clear of the status bar.
        llParams.setMargins(dp2px(15), statusBarHeight, dp2px(15), 0);
        container.setLayoutParams(llParams);

        TextView title = contentView.findViewById(R.id.title);
        TextView desc = contentView.findViewById(R.id.desc);
        title.setWidth(ScreenUtils.getScreenWidth() - dp2px(60));
        title.setText(titleStr);
        desc.setText(descStr);

        mPermissionDialog = new Dialog(activity);
        mPermissionDialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        // Since it is not cancelable, only removePermissionDesc closes it.
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        Window window = mPermissionDialog.getWindow();
        // A zero dim amount, a transparent window background and no FLAG_DIM_BEHIND leave the
        // screen underneath fully visible around the card.
        window.setDimAmount(0F);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Overlay only: no focus, no touches, and touches outside pass through
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setGravity(Gravity.TOP);
        mPermissionDialog.show();
    }

    public void removePermissionDesc() {
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
    }


    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Reads the platform's own status bar dimension from the system resources, so the value is
        // in pixels for the current display.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.0, returned as 23, where plain truncation would give 22.
        return (int) (dpValue * scale + 0.5f);
    }

}
