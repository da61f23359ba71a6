/*
 * Shows the product name, the price and a QR code for the payment URL, all read from the host
 * activity's intent extras, then polls until the purchase completes. While the fragment is resumed
 * and the cache service is available, loadPayment refreshes purchases and reschedules itself on
 * the handler every RETRY_DELAY milliseconds. Once the product is reported purchased, it logs a
 * success event and hands off to the PaymentManager callback. The paused flag is set in onPause
 * and cleared in onResume, and it ends the polling loop at its next run.
 */
package com.obmebex.lib.payment.view.qr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lib.payment.util.QrCodes;

import app.async.combine.ResultCallback;
import app.plugin.Services;

import java.text.DecimalFormat;

/**
 * 电视版相关页面
 */

public class MitvPaymentQrFragment extends Fragment {

    /**
     * Intent extra keys the host activity must supply: the QR content string, the product name,
     * and the price as a long in hundredths of the displayed unit.
     */
    public static final String QR_URL_EXTRA = "qr_url";
    public static final String PRODUCT_EXTRA = "product";
    public static final String PRICE_EXTRA = "price";

    /**
     * Milliseconds between purchase checks, used both when the product is not yet purchased and
     * when the refresh fails.
     */
    public static final int RETRY_DELAY = 1000;

    private View rootView;
    private Handler handler;
    private ImageView qrCodeView;

    /**
     * Read by loadPayment so that retries queued before onPause return at once instead of polling
     * in the background.
     */
    private boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window's screen on so the display does not sleep while the code is shown and
        // polling runs.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created here, so it is bound to the thread running onCreate, and every retry runs on
        // that thread.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_qr, container, false);
        Bundle bundle = getActivity().getIntent().getExtras();
        String qrUrl = bundle.getString(QR_URL_EXTRA);
        String product = bundle.getString(PRODUCT_EXTRA);
        long price = bundle.getLong(PRICE_EXTRA);
        TextView productView = (TextView)rootView.findViewById(R.id.txt_product);
        productView.setVisibility(View.VISIBLE);
        productView.setText("商品名称：" + product);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // The price is divided by 100 and shown with two decimals: 1990 becomes 19.90, and 5
        // becomes 0.05 because the 0 in the pattern keeps a leading digit.
        String priceStr = decimalFormat.format((float) price/100);
        TextView textView = (TextView)rootView.findViewById(R.id.txt_price);
        textView.setVisibility(View.VISIBLE);
        textView.setText("实付金额：¥" + priceStr + "元");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // The QR side is half the shorter screen side, so a 1920x1080 screen gives 540 pixels.
        int qrSize = (Math.min(screenWidth, screenHeight) / 2);
        qrCodeView = (ImageView) rootView.findViewById(R.id.qrCode);

        Bitmap qrCode = QrCodes.createFramedQrCode(qrUrl, qrSize, qrSize);
        if(qrCode != null){
            qrCodeView.setImageBitmap(qrCode);
        }
        // Text may use four fifths of the screen width minus the QR side: 1536 - 540 = 996 pixels
        // on 1920x1080.
        int maxWidth = (screenWidth*4/5-qrSize);//商品名称和价格信息展示可用的最大宽度
        productView.setMaxWidth(maxWidth);
        textView.setMaxWidth(maxWidth);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Polling only starts when the cache service is available; otherwise the fragment just
        // shows the code.
        if(Services.cacheService.isAvailable()) {
            loadPayment();
        }
    }

    private void loadPayment() {

        if(paused) {
            // App paused, skip loading
            return;
        }
        long start = System.currentTimeMillis();
        final String productId = PaymentManager.getInstance().getProductId();
        final String productType = PaymentManager.getInstance().getProductType();
        if(!Services.cacheService.isAvailable()) {
            return;
        }
        if ((productId == null || productId.equals("")) || (productType == null || productType.equals(""))) {

        } else {
            Services.analytics.refreshPurchases(new ResultCallback() {
                @Override
                public void onSuccess() {
                    if (Services.analytics.isPurchased(productId, productType)) {
                        if(Services.eventLogger != null){
                            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-purchase-success", PaymentManager.getInstance().buildParams());
                        }
                        if (PaymentManager.getInstance().getCallback() != null) {
                            // The success path posts no retry, so the polling loop ends here and
                            // control passes to the callback with the current host activity.
                            PaymentManager.getInstance().getCallback().onPaymentStart(getActivity(), new PaymentErrorMessage(0));
                        }
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPayment();
                            }
                        }, RETRY_DELAY);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPayment();
                        }
                    }, RETRY_DELAY);
                }
            });
        }
    }
}
