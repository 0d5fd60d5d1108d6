/*
 * Builds a styled custom toast from a parameter Bundle. A nested "style" Bundle supplies colors,
 * sizes, opacity and corner radius, and the top-level keys supply message, icon URL, duration and
 * position. create inflates the layout and styles the root, then the icon, then the text, and sets
 * the gravity. It then cancels the toast returned by the previous call. The static lastToast is
 * the shared state that links one call to the next.
 */
package cn.solbedor.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solbedor.toast.imagehelper.NetImageView;

public class Toasty {
    /**
     * Toast returned by the most recent create call, cancelled by the next call; being static, it
     * is shared by all callers.
     */
    private static Toast lastToast;

    // 私有构造函数防止实例化
    private Toasty() {
    }

    /**
     * params must contain a "style" Bundle, since the helpers read from it. The returned toast is
     * not shown here; the caller still has to call show() on it.
     */
    public static Toast create(Context context, Bundle params) {
        Bundle style = params.getBundle("style");
        Toast toast = Toast.makeText(context, "", getToastDuration(params));
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_layout, null);
        updateRootView(style, layout);
        updateImageView(params, style, layout);
        updateTextView(params, style, layout);

        toast.setView(layout);
        setToastGravity(params, toast);

        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        return toast;
    }

    private static void updateRootView(Bundle style, View layout) {
        LinearLayout rootView = layout.findViewById(R.id.toast_root);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Color.parseColor throws IllegalArgumentException when the string cannot be parsed, and
        // this applies to the default too if it is changed.
        background.setColor(Color.parseColor(style.getString("backgroundColor", "#323232")));
        background.setCornerRadius((float) style.getDouble("borderRadius", 8));
        // Opacity from 0 to 1 is scaled to the 0 to 255 alpha range and truncated, so the default
        // 0.95 gives 242.
        background.setAlpha((int) (style.getDouble("opacity", 0.95) * 255));
        rootView.setBackground(background);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), SizeUtils.dp2px(12f), SizeUtils.dp2px(12f));
    }

    private static void updateImageView(Bundle params, Bundle style, View layout) {
        LinearLayout rootView = layout.findViewById(R.id.toast_root);
        NetImageView iconView = layout.findViewById(R.id.toast_icon);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconParams.width = SizeUtils.dp2px((float) style.getDouble("iconWidth", 42));
        iconParams.height = SizeUtils.dp2px((float) style.getDouble("iconHeight", 42));
        iconView.setLayoutParams(iconParams);
        String iconUrl = params.getString("iconUrl", "");
        // A missing or empty URL hides the icon with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            // With an icon, the vertical padding grows from 12 dp to 20 dp and overrides the
            // padding set by updateRootView; this only works because the root is styled first.
            rootView.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(20f), SizeUtils.dp2px(12f), SizeUtils.dp2px(20f));
            iconView.setVisibility(View.VISIBLE);
            iconView.setNetImageUrl(iconUrl);
        }
    }

    private static void updateTextView(Bundle params, Bundle style, View layout) {
        TextView textView = layout.findViewById(R.id.toast_text);
        textView.setText(params.getString("message", ""));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) style.getDouble("fontSize", 14));
        textView.setTextColor(Color.parseColor(style.getString("textColor", "#ffffff")));
        textView.setMaxWidth(SizeUtils.dp2px((float) style.getDouble("maxWidth", 160)));
    }

    private static int getToastDuration(Bundle params) {
        double duration = params.getDouble("duration", 0);
        // Toast offers only two lengths, so 2000 or less, including the 0 default, maps to short,
        // and anything longer, such as 3000, maps to long.
        return (duration <= 2000.0) ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
    }

    private static void setToastGravity(Bundle params, Toast toast) {
        String position = params.getString("position", "center");
        // A position matching no case leaves the toast's default gravity unchanged.
        switch (position) {
            case "top":
                // Top and bottom placements both sit 60 dp in from their screen edge, centered
                // horizontally by the x offset of 0.
                toast.setGravity(Gravity.TOP, 0, SizeUtils.dp2px(60f));
                break;
            case "center":
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case "bottom":
                toast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(60f));
                break;
        }
    }
}
