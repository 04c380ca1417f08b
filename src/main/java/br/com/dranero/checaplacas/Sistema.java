/*
 * Holds static state shared across the app: the lookup history, purchase and ad flags, the shared
 * banner and interstitial, a consultation counter, and a Room database built on first use. Screens
 * read and write these fields directly. mostrarInterstitial combines the flags and the counter to
 * decide whether an interstitial may show.
 */
package br.com.dranero.checaplacas;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import br.com.dranero.checaplacas.model.dao.AppDatabase;
import br.com.dranero.checaplacas.model.vo.HistoricoVo;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Sistema {

    /**
     * Guarda lista de placas que a aplicação verificou
     */
    public static ArrayList<HistoricoVo> historico = new ArrayList<>();
    public static boolean placaMercosul = true;
    public static boolean pagouRemoverAds = false;
    public static AdView mAdView;
    public static Application application;
    public static boolean interstitialShow = true;
    public static InterstitialAd mInterstitial;
    private static AppDatabase appDatabase;
    /**
     * Starts at 1, so the first check in mostrarInterstitial, which needs more than 1, is false
     * until the counter grows.
     */
    public static int numeroDeConsultas = 1;
    public static boolean resultadoAberto;

    /**
     * Builds the "database-placas" database on the first call, using the stored Application's
     * context. If that throws, for example when application is not set, it retries with the given
     * context. It returns null when both attempts fail. fallbackToDestructiveMigration drops and
     * recreates the tables on a schema version change, so stored data is lost then.
     */
    public static AppDatabase db(Context context){
        if(appDatabase==null) {
            try {
                appDatabase = Room.databaseBuilder(application.getApplicationContext(),
                        AppDatabase.class, "database-placas").fallbackToDestructiveMigration().build();
            }catch (Exception e){
                e.printStackTrace();

                try {
                    appDatabase = Room.databaseBuilder(context,
                            AppDatabase.class, "database-placas").fallbackToDestructiveMigration().build();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
         }
        return appDatabase;
    }

    public static void setAppDatabase(AppDatabase appDatabase) {
        Sistema.appDatabase = appDatabase;
    }

    public static boolean mostrarInterstitial() {
        // All four must hold: ads not bought, an interstitial exists and is loaded, and more than
        // one consultation has been counted.
        return !pagouRemoverAds && mInterstitial!=null && mInterstitial.isLoaded() && numeroDeConsultas > 1;
    }
}
