/*
 * Opens the privacy policy and the user agreement through ServiceLocator.videoController.openLink,
 * each with a Chinese title and a fixed page URL.
 */
package app.legal;

import app.plugin.ServiceLocator;

public class LegalLinks {
    public void showPrivacyPolicy() {
        ServiceLocator.videoController.openLink("隐私政策", "https://www.kidslearning.example/mobile-view/privacy/android.html");
    }

    public void showUserAgreement() {
        ServiceLocator.videoController.openLink("用户协议", "https://www.kidslearning.example/mobile-view/terms/app.html");
    }
}
