/*
 * Shows a full-screen privacy consent dialog whose text links open the service agreement and
 * privacy policy pages. The nested builder collects two URLs and a content template, and the
 * constructor copies them into the provider. Each showPrivacyDialog call installs the layout,
 * formats the template and attaches both link spans. Agreeing stores true under
 * SP_IS_FIRST_ENTER_APP and then runs the optional listener. Refusing ends the process.
 */
package cn.solbedor.module.privacy.privacycontent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.solbedor.module.privacy.R;
import cn.solbedor.module.privacy.util.SPUtils;

/**
 * 描述 隐私政策dialog弹窗相关
 */
public class PrivacyDialogProvider {

    private final Activity mActivity;
    private final String mServiceUrl;
    private String mDialogContent;
    private final String mPrivacyUrl;

    public PrivacyDialogProvider(Activity activity, PrivacyDialogBuilder privacyDialogBuilder) {
        mActivity = activity;
        mServiceUrl = privacyDialogBuilder.serviceUrl;
        mDialogContent = privacyDialogBuilder.dialogContent;
        mPrivacyUrl = privacyDialogBuilder.privacyUrl;
    }

    public void showPrivacyDialog() {
        showPrivacyDialog(null);
    }

    public void showPrivacyDialog(View.OnClickListener onClickListener) {
        Dialog dialog = new AlertDialog.Builder(mActivity).create();
        // AlertDialog installs its own content while it is first shown, so setting the window
        // content afterwards makes the custom layout replace it.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_privacy_show);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 全面屏适配代码  全面屏适配方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the window may extend into the display cutout along the short edges,
                // so the full-screen layout also covers the notch area.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            final TextView tvContent = window.findViewById(R.id.tv_1);
            final TextView tvCancel = window.findViewById(R.id.tv_cancel);
            final TextView tvAgree = window.findViewById(R.id.tv_agree);

            tvCancel.setOnClickListener(v -> {
                dialog.cancel();
                finishApp();
            });
            tvAgree.setOnClickListener(v -> {
                dialog.cancel();
                SPUtils.getInstance(mActivity).putBoolean(SP_IS_FIRST_ENTER_APP, true);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });


            // The template needs two %s placeholders: the first wrapped in 《》 for the service
            // agreement title, the second for the privacy policy title.
            mDialogContent = String.format(mDialogContent, "平台服务协议", "隐私政策");
            tvContent.setText(mDialogContent);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(mDialogContent);

            // The spans are located by the 《 mark: the first one starts the service agreement link
            // and the last one the privacy policy link. With no mark, both indexes are -1 and
            // setSpan throws.
            int indexS = mDialogContent.indexOf("《");
            int indexE = mDialogContent.lastIndexOf("《");

            // Length 8 covers 《, the six characters of 平台服务协议 and 》; for example, 《 at index 5
            // gives the range 5 to 13.
            builder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    //跳转到平台服务协议的页面
                    startHtml("平台服务协议", mServiceUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, indexS, indexS + 8, 0);
            // Length 6 covers 《, the four characters of 隐私政策 and 》, starting at the last 《.
            builder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    //跳转到隐私协议的页面
                    startHtml("隐私政策", mPrivacyUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, indexE, indexE + 6, 0);

            // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods;
            // without it the titles would not react to touches.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * 说明：隐私弹窗构建器，采用链式编程。<br>
     */
    public static class PrivacyDialogBuilder {
        private String serviceUrl, privacyUrl, dialogContent;
        private Activity theActivity;

        public PrivacyDialogBuilder(Activity activity) {
            this.theActivity = activity;
        }

        public PrivacyDialogBuilder setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public PrivacyDialogBuilder setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public PrivacyDialogBuilder setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
            return this;
        }

        /**
         * Passes the builder itself so the provider constructor copies its current fields; setter
         * calls made after build do not reach the provider.
         */
        public PrivacyDialogProvider build() {
            return new PrivacyDialogProvider(this.theActivity, this);
        }
    }

    /**
     * 打开网页
     */
    private void startHtml(String title, String url) {
        // The page address and heading travel as the "url" and "title" extras, so the receiving
        // activity has to read these same keys.
        Intent intent = new Intent(mActivity, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mActivity.startActivity(intent);
    }

    /**
     * 拒绝去关闭应用
     */
    private void finishApp() {
        // Ends the whole process with status 0 rather than finishing the activity, so refusing
        // consent leaves no part of the app running.
        System.exit(0);
    }

    /**
     * Preference key set to true when the user taps agree; the cancel path never writes it.
     */
    public static final String SP_IS_FIRST_ENTER_APP = "KEY_PRIVACY_AGREE";
}
