package cn.solbedor.module.privacy.listener;

/**
 * Told when React Native starts: onPreInit before the instance manager exists, onInit once the
 * app is mounted. isFirst is true when consent was just given in the dialog.
 */
public interface RNInitListener {
    void onPreInit(boolean isFirst);

    void onInit(boolean isFirst);
}
