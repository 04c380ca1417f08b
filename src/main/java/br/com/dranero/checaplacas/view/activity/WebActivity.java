/*
 * Shows a state traffic authority (DETRAN) site in a `WebView` for a plate passed through the
 * intent. The plate comes either as a serialized `RetornoPlaca` under "OBJETO" or as "PLACA" and
 * "UF" strings; an object overrides the strings. For SC with an object, the view stays hidden
 * until the user types a RENAVAM, which is filled into a format URL from `ConsultasResourses`
 * together with the plate. Every other case loads a fixed URL at once, with the plate appended for
 * PE. A `WebViewClient` keeps navigation inside the view and shows a progress dialog from each
 * page start until that page finishes, sharing one `dialog` field.
 */
package br.com.dranero.checaplacas.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.Sistema;
import br.com.dranero.checaplacas.controler.consultas.ConsultasResourses;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;
import br.com.dranero.checaplacas.util.DialogUtil;
import br.com.dranero.checaplacas.util.Util;

public class WebActivity extends AppCompatActivity {

    private Activity activity;
    private WebView webView;
    private Dialog dialog;
    private LinearLayout layoutRenavam;
    private EditText edtRenavam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The ad area of this layout is hidden, while the shared banner `Sistema.mAdView` is still
        // paused and resumed with this activity below.
        findViewById(R.id.web_layout_propaganda).setVisibility(View.GONE);

        /*getting values from bundle*/
        Bundle extras = getIntent().getExtras();
        // Defaulting to empty strings means the `equalsIgnoreCase` and `isEmpty` checks further
        // down see "" rather than null when the extras lack these keys.
        String uf = "";
        String placa = "";
        RetornoPlaca retornoPlaca = null;

        if (extras != null) {

            if (getIntent().getExtras().getSerializable("OBJETO") != null) {
                retornoPlaca = (RetornoPlaca) getIntent().getExtras().getSerializable("OBJETO");
            }

            if (getIntent().getExtras().getString("PLACA") != null) {
                placa = getIntent().getExtras().getString("PLACA");
            }

            if (getIntent().getExtras().getString("UF") != null) {
                uf = getIntent().getExtras().getString("UF");
            }
        }

        // With an "OBJETO" extra, the title becomes its formatted plate, and the UF and plate
        // strings from the extras are replaced by the object's values.
        if (retornoPlaca != null) {
            setTitle(retornoPlaca.getPlacaString());
            uf = retornoPlaca.getUf();
            placa = retornoPlaca.getPlaca();

        } else {
            // For example, UF "PE" gives the title "DETRAN - PE"; a missing UF leaves just "DETRAN
            // - ".
            setTitle("DETRAN - " + uf);
        }

        /*popula objetos*/
        activity = this;
        webView = (WebView) findViewById(R.id.web_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        // A scale of 1 together with a wide viewport opens pages fully zoomed out to their whole
        // width. Users zoom by pinching, since the on-screen zoom buttons are hidden.
        webView.setInitialScale(1);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // A new dialog is made for each page start; one still shown after a redirect is
                    // cancelled first.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    dialog = DialogUtil.ProgressDialog(activity, getString(R.string.aguarde), getString(R.string.carregando_recursos), true);
                    if (dialog != null) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same view and returning true keeps navigation inside
                // the activity instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Closes the dialog opened by the latest page start; any exception from
                    // cancelling, such as a window that is already gone, is only printed.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }
        });


        /*carrega detran*/
        if (uf.equalsIgnoreCase("SC") && retornoPlaca != null) {

            // The RENAVAM form appears only for SC with a `RetornoPlaca`. SC given only as strings
            // takes the else branch and loads the plain URL without the form.
            webView.setVisibility(View.GONE); // esconde webview
            layoutRenavam = (LinearLayout) findViewById(R.id.web_layout_renavam);
            edtRenavam = (EditText) findViewById(R.id.web_edt_renavam);
            layoutRenavam.setVisibility(View.VISIBLE);

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MANDATOR.TTF");
            edtRenavam.setTypeface(font);
            FloatingActionButton fabConsultar = (FloatingActionButton) findViewById(R.id.web_fab_consultar);

            // Passing true asks for the URL that expects plate and RENAVAM. `finalPlaca` is an
            // effectively final copy of `placa`, which the listeners below need in order to
            // capture it.
            final String url = ConsultasResourses.carregaSiteDetran(uf, true);
            final String finalPlaca = placa;
            fabConsultar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.esconderTecladoVirtual(getApplicationContext(), view);
                    CarregarURLPersonalizada(url, finalPlaca, edtRenavam.getText().toString());
                }
            });


            // The keyboard's Done action runs the same query as the floating button; other editor
            // actions return false and keep their default handling.
            edtRenavam.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Util.esconderTecladoVirtual(getApplicationContext(), textView);
                        CarregarURLPersonalizada(url, finalPlaca, edtRenavam.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

        } else {
            // Passing false asks for the URL loaded directly, without a RENAVAM.
            String urlCarregar = ConsultasResourses.carregaSiteDetran(uf, false);

            /*se for pernambuco e houver placa concatena a placa a url*/
            if (uf.equalsIgnoreCase("PE")) {
                if (!placa.isEmpty()) {
                    // The plate is appended with no separator; for example, the base URL followed
                    // by "ABC1234".
                    urlCarregar = urlCarregar + placa;
                }
            }

            webView.loadUrl(urlCarregar);
        }
    }

    /**
     * Carrega url personalizada
     */
    private void CarregarURLPersonalizada(String url, String placa, String renavam) {
        // `String.format` fills the first two format specifiers of `url` in order, plate then
        // RENAVAM, using the typed text as is, even when it is empty.
        final String url_personalizada = String.format(url, placa, renavam);
        webView.loadUrl(url_personalizada);
        // `layoutRenavam` is assigned only in the SC branch, which is the only place this method
        // is called from; it swaps the form out for the web view.
        layoutRenavam.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Returns true for every item, so no menu selection is passed on to the superclass.
        return true;
    }

    @Override
    protected void onPause() {
        if (Sistema.mAdView != null) {
            Sistema.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Sistema.mAdView != null) {
            Sistema.mAdView.resume();
        }
    }
}
