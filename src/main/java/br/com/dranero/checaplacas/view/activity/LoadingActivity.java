/*
 * Shows a full-screen splash layout while it starts billing and interstitial ads, stores the
 * application and a Room database in static `Sistema` fields, and then loads the saved lookup
 * history on a background thread. `CarregarBancoTask` waits one second, reads every history row
 * through the DAO into `Sistema.historico`, and afterwards opens `MainActivity` and finishes this
 * activity. The database is handed to `Sistema` before the task starts, because the task reaches
 * it only through `Sistema.db`.
 */
package br.com.dranero.checaplacas.view.activity;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import br.com.dranero.checaplacas.MainActivity;
import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.Sistema;
import br.com.dranero.checaplacas.controler.billing.BillingManager;
import br.com.dranero.checaplacas.model.dao.AppDatabase;
import br.com.dranero.checaplacas.model.dao.HistoricoDao;
import br.com.dranero.checaplacas.model.vo.HistoricoVo;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends Activity {

    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `requestWindowFeature` has to run before `setContentView`; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loading);

        initBilling();
        initAds();

        /*Carrega a application na instancia de sistema*/
        Sistema.application = this.getApplication();

        // If the schema version changes and no migration is defined,
        // `fallbackToDestructiveMigration` makes Room drop and recreate the tables, so stored
        // history is lost instead of the open failing. `build()` does not touch the file; the
        // first real access happens in the background task.
        Sistema.setAppDatabase(Room.databaseBuilder(this, AppDatabase.class, "database-placas").fallbackToDestructiveMigration().build());

        getSharedPreferences("main", MODE_PRIVATE);

        // The task keeps this activity so that, after the background read, it can start
        // `MainActivity` from it and finish it.
        new CarregarBancoTask(this).execute();
    }

    /**
     * Ads
     */
    private void initAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        Sistema.mInterstitial = new InterstitialAd(this);
        Sistema.mInterstitial.setAdUnitId(getResources().getString(R.string.id_interstitial));
        Sistema.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each time an interstitial closes, a fresh request is loaded so another ad is
                // ready for the next show. The listener is set once here on the shared
                // `Sistema.mInterstitial`.
                Sistema.mInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // Only this first load carries the test device id; reloads from `onAdClosed` use a plain
        // request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F56D8ACDDEB4A547A631BA9FCD69CF4C")
                .build();
        Sistema.mInterstitial.loadAd(adRequest);
    }

    /**
     * BILLING
     */
    private void initBilling() {
        billingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {

            }

            @Override
            public void onConsumeFinished(String token, int result) {

            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Looks for a purchase whose SKU equals "no_add", ignoring case; the first match
                // sets the static flag and stops the loop. A null list leaves the flag as it was,
                // and nothing here resets it to false.
                if (purchases != null) {
                    for (int i = 0; i < purchases.size(); i++) {
                        if (purchases.get(i).getSku().equalsIgnoreCase("no_add")) {
                            Sistema.pagouRemoverAds = true;
                            break;
                        }
                    }
                }
            }
        });
        // Whatever purchase list the manager reports is handled by `onPurchasesUpdated` in the
        // listener above.
        billingManager.queryPurchases();
    }

    /**
     * Takes no input and publishes no progress, and its result is always true, so the next screen
     * opens whether or not the history loaded.
     */
    private class CarregarBancoTask extends AsyncTask<Void, Boolean, Boolean> {

        private Activity activity;

        public CarregarBancoTask(Activity activity) {
            this.activity = activity;
        }

        /**
         * Abrindo banco...
         */
        protected Boolean doInBackground(Void... voids) {

            try {
                // The one-second pause keeps the splash on screen at least that long before the
                // history read begins.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // If `db` or the DAO is null, `Sistema.historico` is left untouched. Any exception
                // from opening the database, reading the rows or casting the list lands in the
                // catch below, which sets history to an empty list.
                if (Sistema.db(activity) != null) {
                    HistoricoDao dao = Sistema.db(activity).historicoDao();
                    if (dao != null) {
                        Sistema.historico = (ArrayList<HistoricoVo>) dao.getAll();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Sistema.historico = new ArrayList<>();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the background step. Finishing the splash removes it
            // from the back stack, so Back from `MainActivity` does not return here.
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
