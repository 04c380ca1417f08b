package br.com.dranero.checaplacas.controler.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class Network {

    /**
     * Opens the store's market link; where nothing handles it, the store's web page.
     */
    public static void abrirGooglePlay(Activity activity, String marketUrl, String webUrl) {
        try {
            // A device with no app for the market link throws ActivityNotFoundException, so the
            // web page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
