/*
 * Connects to the billing service as soon as it is built and keeps each request made before a
 * successful setup in pendentes. On setup it tells the listener first, then runs the waiting
 * requests in the order they were made. While conectado holds, requests run at once. Purchases
 * reach the listener by two paths: queryPurchases for owned in-app items, and the update callback
 * this class registers on the client. A failed setup or a non-OK response never calls the
 * listener.
 */
package br.com.dranero.checaplacas.controler.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Play Billing client: it connects when created, holds requests made before the
 * connection is ready until it is, and hands successful purchase updates to the listener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    /**
     * Requests waiting for a successful setup, kept in call order; emptied only after all of them
     * have run.
     */
    private final List<Runnable> pendentes = new ArrayList<>();
    private boolean conectado;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // After a failed setup conectado stays false, so queued and later requests keep
                // waiting in pendentes.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    return;
                }
                // Set before the loop, so a queued request that calls executar again runs at once
                // instead of being added to pendentes while the list is being iterated.
                conectado = true;
                listener.onBillingClientSetupFinished();
                for (Runnable pedido : pendentes) {
                    pedido.run();
                }
                // Cleared only after the loop, so each queued request runs exactly once per
                // successful setup.
                pendentes.clear();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // From here until the next successful setup, new requests are queued again instead
                // of run.
                conectado = false;
            }
        });
    }

    /** Runs the request now if connected; otherwise keeps it for when the connection is set up. */
    private void executar(Runnable pedido) {
        if (conectado) {
            pedido.run();
        } else {
            pendentes.add(pedido);
        }
    }

    /** Hands the owned in-app purchases to the listener. */
    public void queryPurchases() {
        executar(new Runnable() {
            @Override
            public void run() {
                Purchase.PurchasesResult resultado = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                // Any other response code is dropped, and the listener hears nothing for this
                // query.
                if (resultado.getResponseCode() == BillingClient.BillingResponse.OK) {
                    listener.onPurchasesUpdated(resultado.getPurchasesList());
                }
            }
        });
    }

    public void initiatePurchaseFlow(final String sku, final String type) {
        executar(new Runnable() {
            @Override
            public void run() {
                // The sku and type are passed through exactly as the caller gave them.
                BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(type).build();
                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Non-OK codes are ignored, including a purchase the user cancelled; the list is forwarded
        // unchanged.
        if (responseCode == BillingClient.BillingResponse.OK) {
            listener.onPurchasesUpdated(purchases);
        }
    }
}
