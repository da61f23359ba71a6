/*
 * Receives the type of a selected UI world. The constants hold UI world names for the splash,
 * home, parental dialog and payment dialog worlds.
 */
package app.plugin;

public interface UiWorldListener {

	/* 闪屏世界 */
	String SPLASH_WORLD = "UiSplashWorld";

	/* 首页世界 */
	String HOME_WORLD = "UiHomeWorld";

	/* 家长弹窗世界 */
	String PARENTAL_DIALOG_WORLD = "UiDialogParentalWorld";

	/* 支付弹窗世界 */
	String PAYMENT_DIALOG_WORLD = "UiDialogPaymentWorld";

	/** 回调方法 */
	void onWorldSelected(String type);
}
