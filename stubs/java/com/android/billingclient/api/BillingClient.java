// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library), which isn't available here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers unpaid: it owns no purchase and every purchase flow ends without one. Only a test's
 * call to registrarCompraDeTeste makes it own and report one. Setup and flow results are posted
 * to the main thread.
 */
public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** Owned in-app purchases; filled only by registrarCompraDeTeste. */
    private static final List<Purchase> compras = new ArrayList<>();
    /** SKUs of the purchase flows launched, for tests to read. */
    private static final List<String> fluxos = new ArrayList<>();
    /** Clients whose setup finished and whose connection hasn't ended. */
    private static final List<BillingClient> conectados = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean encerrado;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while the library needs it to bind to the Play billing
        // service.
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener estado) {
        // Setup always ends OK here, whereas the library reports a failure code when Play billing
        // is unavailable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (encerrado) {
                    return;
                }
                if (!conectados.contains(BillingClient.this)) {
                    conectados.add(BillingClient.this);
                }
                estado.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> lista = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            lista.addAll(compras);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, lista);
    }

    /** The flow starts (OK) and then ends unpaid: USER_CANCELED, with no purchases. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        fluxos.add(params.getSku());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!encerrado) {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public void endConnection() {
        encerrado = true;
        conectados.remove(this);
    }

    /**
     * Test hook only. The stand-in then owns an in-app purchase of sku (later queryPurchases
     * return it), and reports OK with the owned purchases, at once on the caller's (main) thread,
     * to each connected client.
     */
    public static void registrarCompraDeTeste(String sku) {
        compras.add(new Purchase(sku));
        for (BillingClient cliente : new ArrayList<>(conectados)) {
            cliente.listener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(compras));
        }
    }

    /** Test hook only: the SKUs of the purchase flows launched since limparComprasDeTeste. */
    public static List<String> fluxosDeTeste() {
        return fluxos;
    }

    /** Test hook only: the stand-in owns no purchase again, and clients left connected are ended. */
    public static void limparComprasDeTeste() {
        compras.clear();
        fluxos.clear();
        for (BillingClient cliente : new ArrayList<>(conectados)) {
            cliente.endConnection();
        }
    }
}
