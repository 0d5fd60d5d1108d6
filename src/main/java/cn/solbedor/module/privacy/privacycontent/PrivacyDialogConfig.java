package cn.solbedor.module.privacy.privacycontent;

/**
 * What the privacy dialog shows: the content (two %s slots, each wrapped in 《》, for the service
 * agreement and the privacy policy) and the pages its two links open.
 */
public class PrivacyDialogConfig {
    public String content;
    public String privacyUrl;
    public String serviceUrl;

    public PrivacyDialogConfig(String content, String privacyUrl, String serviceUrl) {
        this.content = content;
        this.privacyUrl = privacyUrl;
        this.serviceUrl = serviceUrl;
    }
}
