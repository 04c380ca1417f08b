/*
 * Runs plate lookups and opens the screens that follow from a result. ConsultarPlaca does a
 * blocking HTTP request, so it must be called off the main thread. It parses the JSON into
 * RetornoPlaca with Gson and, when a situacao is present, adds the origin UF and the licensing
 * deadline worked out from the plate itself. The two ConsultarMultas overloads open WebActivity
 * with either a UF under "UF" or the whole result under "OBJETO". ConsultarFipe starts another
 * app's activity by explicit component, or falls back to its store page.
 */
package br.com.dranero.checaplacas.controler.consultas;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.controler.network.Network;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;
import br.com.dranero.checaplacas.util.Util;
import br.com.dranero.checaplacas.view.activity.WebActivity;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConsultasManager {

    /**
     * Asks the lookup server (R.string.url_servidor_placas) for the plate and reads its JSON answer,
     * whose keys are RetornoPlaca's fields. A found vehicle also gets its UF of origin and licensing
     * deadline. Returns null when the server can't be reached or answers garbage.
     */
    public static RetornoPlaca ConsultarPlaca(Context context, String placa) {
        try {
            // The plate is appended to the configured base URL without encoding, e.g. base +
            // "ABC1234".
            HttpURLConnection conexao = (HttpURLConnection) new URL(context.getString(R.string.url_servidor_placas) + placa).openConnection();
            // Each wait is limited to 10 s; a timeout throws and ends in the catch below,
            // returning null.
            conexao.setConnectTimeout(10000);
            conexao.setReadTimeout(10000);
            RetornoPlaca retorno;
            // The reader is closed by try-with-resources, and the finally block disconnects even
            // when parsing throws.
            try (InputStreamReader leitor = new InputStreamReader(conexao.getInputStream(), "UTF-8")) {
                retorno = new Gson().fromJson(leitor, RetornoPlaca.class);
            } finally {
                conexao.disconnect();
            }

            // Only a result with a situacao gets the derived fields; any other result is returned
            // exactly as parsed.
            if (retorno != null && retorno.getSituacao() != null) {
                // Takes the first three characters, e.g. "ABC" from "ABC1234", so the plate must
                // be at least 3 long.
                retorno.setUfOrigem(ConsultasResourses.retornaUfOrigem(context, placa.substring(0, 3)));
                // Uses the last character's numeric value: '4' gives 4, and a letter gives 10 to
                // 35.
                retorno.setLicenciamento(ConsultasResourses.retornaLicenciamento(retorno.getUf(), Character.getNumericValue(placa.charAt(placa.length() - 1))));
            }
            return retorno;
        } catch (Exception e) {
            // Any failure, from connection to parsing, makes the method return null rather than
            // throw.
            e.printStackTrace();
            return null;
        }
    }

    public static void ConsultarMultas(Activity activity, String uf) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("UF", uf);
        activity.startActivity(intent);
    }

    public static void ConsultarMultas(Activity activity, RetornoPlaca retornoPlaca) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("OBJETO", retornoPlaca);
        activity.startActivity(intent);
    }

    /**
     * Opens the FIPE app when it is installed, else its store page.
     */
    public static void ConsultarFipe(Activity activity, RetornoPlaca retornoPlaca) {
        String idFipe = activity.getString(R.string.id_fipe);
        if (Util.isAppInstalled(activity, idFipe)) {
            Intent intent = new Intent();
            // The target activity's class name is built from the package id plus
            // ".view.activity.LoadingActivity".
            intent.setComponent(new ComponentName(idFipe, idFipe + ".view.activity.LoadingActivity"));
            activity.startActivity(intent);
        } else {
            Network.abrirGooglePlay(activity, activity.getString(R.string.url_market) + idFipe, activity.getString(R.string.url_googleplay) + idFipe);
        }
    }
}
