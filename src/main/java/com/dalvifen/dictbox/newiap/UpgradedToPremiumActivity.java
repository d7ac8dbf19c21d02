/*
 * Shows the upgrade screen, loads product details for the plan buttons in the background, and
 * starts purchases through the app's NewIAPManager. Loaded values land in skuPrices and are
 * applied to the buttons only when the bottom sheet opens, so a sheet opened before loading
 * finishes keeps its layout text. The screen is registered on the event bus between onStart and
 * onStop and closes itself when a REMOVE_ADS event arrives, which a purchase or the silent restore
 * in onResume can trigger.
 */
package com.dalvifen.dictbox.newiap;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.model.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import translate.offline.sentence.es.R;

public class UpgradedToPremiumActivity extends AppCompatActivity {
    private NewIAPManager iapManager;
    /**
     * Indexes 0 to 2 pair with priceLabels and with btn_upgrade_0 to btn_upgrade_2;
     * fetchOtherSkuPrices assumes index 0 is the id fetched alone.
     */
    private String[] skuIds = new String[]{"onenoads", "sub.monthly", "sub.yearly"};
    private String[] priceLabels = new String[]{"One-time Payment", "month", "year"};
    private HashMap<String, String> skuPrices = new HashMap();

    /**
     * Fetches the first id alone and stores details.p under details.a, then starts a second thread
     * for the rest; nothing is fetched when the processor is null.
     */
    private void loadSkuPrices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingProcessor billingProcessor = iapManager.getBillingProcessor();
                if (billingProcessor != null) {
                    SkuDetails details = billingProcessor.a(skuIds[0]);
                    if (details != null) {
                        skuPrices.put(details.a, details.p);
                    }
                    fetchOtherSkuPrices();
                }
            }
        }).start();
    }

    private void fetchPrices() {
        loadSkuPrices();
    }

    private void fetchOtherSkuPrices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingProcessor billingProcessor = iapManager.getBillingProcessor();
                if (billingProcessor != null && skuIds.length > 1) {
                    // Copies the ids and drops the first, so {onenoads, sub.monthly, sub.yearly}
                    // becomes one batch request for sub.monthly and sub.yearly.
                    ArrayList secondPart = new ArrayList<>(Arrays.asList(skuIds));
                    secondPart.remove(0);
                    List<SkuDetails> skuDetails = billingProcessor.a(secondPart);
                    if (skuDetails != null) {
                        for (SkuDetails details : skuDetails) {
                            if (details != null) {
                                skuPrices.put(details.a, details.p);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private void showPlansSheet() {
        View contentView = getLayoutInflater().inflate(R.layout.bottom_action_sheet_upgrade_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        dialog.setContentView(contentView);
        dialog.show();

        // Labels come from whatever values have arrived so far; each button dismisses the sheet
        // before starting its purchase.
        Button btn = contentView.findViewById(R.id.btn_upgrade_0);
        updateButtonPrice(btn, priceLabels[0], skuIds[0]);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                purchasePlan(0);
            }
        });

        final Button button3 = contentView.findViewById(R.id.btn_upgrade_1);
        updateButtonPrice(button3, priceLabels[1], skuIds[1]);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                purchasePlan(1);
            }
        });

        final Button button4 = contentView.findViewById(R.id.btn_upgrade_2);
        updateButtonPrice(button4, priceLabels[2], skuIds[2]);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                purchasePlan(2);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("text", "onActivityResult_Sub" + requestCode);
        // The result goes to super only when the processor exists and its a(...) returns false.
        if (iapManager.getBillingProcessor() != null &&
                iapManager.getBillingProcessor().a(requestCode, resultCode, data) == false) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Left empty so the Back key does nothing; the screen closes through btn_close or after a
     * REMOVE_ADS event.
     */
    @Override
    public void onBackPressed() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
                break;
            case R.id.btn_other_plans:
                showPlansSheet();
                break;
            case R.id.btn_trial:
                // The trial button always buys sub.yearly.trial through purchaseProduct.
                iapManager.purchaseProduct(this, "sub.yearly.trial");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);

        setContentView(R.layout.activity_upgraded_to_premium);
        // Loading starts as soon as the screen is created, before any sheet can be opened.
        iapManager = DictBoxApp.getInstance().getIapManager();
        fetchPrices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.message.equals("REMOVE_ADS")) {
            // The isFinishing check keeps a second event from finishing the screen and replaying
            // the animation.
            if (!isFinishing()) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (iapManager != null) {
            // Runs a silent restore on each resume; since registration happened in onStart, a
            // found purchase's REMOVE_ADS event reaches onMessageEvent and closes the screen.
            iapManager.restorePurchases(false);
        }
    }

    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Index 0 is onenoads, a one-time id, so it goes to launchPurchase; indexes 1 and 2 are
     * subscriptions and go to purchaseProduct.
     */
    private void purchasePlan(int i) {
        String skuId = skuIds[i];
        if (iapManager.isOneTimeProduct(skuId)) {
            iapManager.launchPurchase(this, skuId);
        } else {
            iapManager.purchaseProduct(this, skuId);
        }
    }

    /**
     * Leaves the text untouched when no value has loaded for the id or the button is missing. The
     * two format strings take label and value in opposite orders: sub.monthly passes the value
     * first and month second.
     */
    private void updateButtonPrice(Button btn, String str, String id) {
        if (!(skuPrices.get(id) == null || btn == null)) {
            if (iapManager.isOneTimeProduct(id)) {
                btn.setText(getString(R.string.price_one_time, str, skuPrices.get(id)));
            } else {
                btn.setText(getString(R.string.price_upgrade_now, skuPrices.get(id), str));
            }
        }
    }
}
