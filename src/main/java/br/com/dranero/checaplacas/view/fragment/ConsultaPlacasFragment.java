/*
 * Takes a plate as a three-letter part and a four-character part, looks it up in the background,
 * and swaps the input form for a result panel. Listeners on the fields do four things: move focus
 * between the parts, force upper case, cap the second part at four characters, and open text input
 * for its second character when the Mercosul switch is on. LoadingTask runs the lookup with
 * retries, fills the result views and hands the result to ConsultaObserver. AtualizarHistoricoTask
 * then moves the plate to the head of the shared history list and database and flags
 * HistoricoObserver. As an observer of NovaConsultaObserver, the fragment resets itself and, when
 * given a history entry, refills the fields from it.
 */
package br.com.dranero.checaplacas.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.Sistema;
import br.com.dranero.checaplacas.controler.consultas.ConsultasManager;
import br.com.dranero.checaplacas.controler.observer.ConsultaObserver;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.controler.observer.NovaConsultaObserver;
import br.com.dranero.checaplacas.model.dao.HistoricoDao;
import br.com.dranero.checaplacas.model.vo.HistoricoVo;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;
import br.com.dranero.checaplacas.util.DialogUtil;
import br.com.dranero.checaplacas.util.Util;

import java.util.Observable;
import java.util.Observer;

public class ConsultaPlacasFragment extends Fragment implements Observer {

    private static final String ARG_SECTION_NUMBER = "0";

    /**
     * Lookup counter read by LoadingTask. It starts at 2 and is only incremented, so the
     * one-second wait before the first lookup attempt stays in effect.
     */
    private int consultas = 2;

    private EditText edtLetras;
    private EditText edtNumeros;
    private Switch switchMercosul;

    private View rootView;
    /**
     * Last accepted result, passed to the FIPE and fines buttons. It is a freshly built
     * RetornoPlaca until a lookup succeeds.
     */
    private RetornoPlaca retornoPlacaVo;
    private LinearLayout layoutPlaca;
    private LinearLayout layoutResultado;
    /**
     * Dial button, made visible only for results whose situation code is 1.
     */
    private LinearLayout fabDenuncie;

    public static ConsultaPlacasFragment getInstance(int sectionNumber) {
        ConsultaPlacasFragment fragment = new ConsultaPlacasFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_consulta_placas, container, false);

        // The Mercosul flag defaults to true when the "main" preferences hold no saved value.
        // onDestroy writes it back.
        final SharedPreferences prefs = this.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        Sistema.placaMercosul = prefs.getBoolean("placa_mercosul", true);

        layoutPlaca = (LinearLayout) rootView.findViewById(R.id.fragment_placas_layout_placa);
        layoutResultado = rootView.findViewById(R.id.fragment_placas_layout_resultado);
        edtLetras = (EditText) rootView.findViewById(R.id.fragment_placas_edt_letras);
        edtNumeros = (EditText) rootView.findViewById(R.id.fragment_placas_edt_numeros);
        switchMercosul = (Switch) rootView.findViewById(R.id.fragment_placas_switch);

        switchMercosul.setChecked(Sistema.placaMercosul);

        // Applies the same rule as the numbers watcher, so a toggle takes effect at once. With the
        // switch on and exactly one character typed, the field accepts a letter next; otherwise it
        // takes digits.
        switchMercosul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Sistema.placaMercosul = switchMercosul.isChecked();

                if (switchMercosul.isChecked() && edtNumeros.getText().toString().length() == 1) {
                    edtNumeros.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else {
                    edtNumeros.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            }
        });

        edtLetras.addTextChangedListener (new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Three letters move focus to the numbers field, so typing "ABC" continues in the
                // second part without a tap.
                if (edtLetras.getText().toString().length() == 3){
                    edtNumeros .requestFocus();
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starts numeric. The watcher below opens text input only while one character is present.
        edtNumeros.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtNumeros.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mercosul plates take a letter as the second character of the number part
                if (switchMercosul.isChecked() && edtNumeros.getText().toString().length() == 1) {
                    edtNumeros.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else {
                    edtNumeros.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText runs this watcher again with the upper-case text, which then passes the
                // check. The cursor is put back at the end, and a failure doing so is printed and
                // ignored.
                String str = s.toString();
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtNumeros.setText(str);
                    try {
                        edtNumeros.setSelection(str.length());
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }

                // Keeps at most four characters by deleting from index 4 to the end, so "12345"
                // becomes "1234". Exactly four characters deletes nothing.
                if (s.length() >= 4){
                    s.delete(4, str.length());
                }
            }
        });

        // Each inserted chunk is let through only if it is empty or made entirely of letters and
        // digits. A chunk holding any other character is dropped whole, so pasting "1-23" inserts
        // nothing.
        edtNumeros.setFilters(new InputFilter[] { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if(source.equals("")){ // for backspace
                    return source;
                }
                if(source.toString().matches("[a-zA-Z0-9]+")){
                    return source;
                }
                return "";
            }
        }});

        edtNumeros.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // The keyboard's Done action runs the same validation and lookup as the floating
                // button. Other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buscarPlaca(v);
                    handled = true;
                }

                return handled;
            }
        });

        edtNumeros.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Backspace on an already empty numbers field moves focus back to the letters
                // field and consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((keyCode == KeyEvent.KEYCODE_DEL)) {
                        if (edtNumeros.getText().toString().length() == 0) {
                            // Delete button pressed
                            edtLetras.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fragment_placas_fab_consultar);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarPlaca(view);
            }
        });

        LinearLayout fabNovaConsulta = (LinearLayout)rootView.findViewById(R.id.resultado_fab_nova_consulta);
        fabNovaConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zerarConsulta();
            }
        });

        LinearLayout fabFipe = (LinearLayout)rootView.findViewById(R.id.resultado_fab_fipe);
        fabFipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons pass the last accepted result, or the freshly built RetornoPlaca if
                // no lookup has succeeded yet.
                ConsultasManager.ConsultarFipe(getActivity(), retornoPlacaVo);
            }
        });

        LinearLayout fabMultas = (LinearLayout)rootView.findViewById(R.id.resultado_fab_multas);
        fabMultas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsultasManager.ConsultarMultas(getActivity(), retornoPlacaVo);
            }
        });

        fabDenuncie = rootView.findViewById(R.id.resultado_fab_denunciar);
        fabDenuncie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:190"));
                startActivity(intent);
            }
        });

        // The plate font is loaded from assets and applied to both fields.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/MANDATOR.TTF");
        edtLetras.setTypeface(tf);
        edtNumeros.setTypeface(tf);

        retornoPlacaVo = new RetornoPlaca();
        // Registers with the shared observer here; onDestroy removes it.
        NovaConsultaObserver.getInstance().addObserver(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // commit writes the Mercosul flag synchronously, before the observer is removed and the
        // fragment is destroyed.
        final SharedPreferences prefs = getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("placa_mercosul", Sistema.placaMercosul).commit();
        NovaConsultaObserver.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Shows the shared interstitial when Sistema reports that one is due, and resets the lookup
     * counter so counting starts over.
     */
    private void apresentarInterstitial() {
        if (Sistema.mostrarInterstitial()) {
            Sistema.numeroDeConsultas = 0;
            Sistema.mInterstitial.show();
        }
    }

    /**
     * Clears the shared result, empties both fields and returns from the result panel to the form.
     * Every reset counts toward the interstitial, including the reset that update runs.
     */
    private void zerarConsulta() {
        ConsultaObserver.getInstance().setRetornoPlaca(null);
        edtLetras.setText("");
        edtNumeros.setText("");

        layoutResultado.setVisibility(View.GONE);
        layoutPlaca.setVisibility(View.VISIBLE);

        Sistema.resultadoAberto = false;
        edtLetras.requestFocus();

        Sistema.numeroDeConsultas ++;
        apresentarInterstitial();
    }

    /**
     * Checks lengths in order. Fewer than three letters shakes the letters field; failing that,
     * fewer than four characters shakes the numbers field. Only a full plate hides the keyboard
     * and starts LoadingTask.
     */
    private void buscarPlaca(View v) {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        if (edtLetras.getText().toString().length() < 3) {
            edtLetras.requestFocus();
            edtLetras.startAnimation(shake);
        } else if (edtNumeros.getText().toString().length() < 4) {
            edtNumeros.requestFocus();
            edtNumeros.startAnimation(shake);
        } else {
            Util.esconderTecladoVirtual(getContext(), v);
            // Letters are upper-cased here; the numbers part is already upper case because of its
            // watcher.
            new LoadingTask(getActivity(), getContext(), edtLetras.getText().toString().toUpperCase(), edtNumeros.getText().toString()).execute();
        }

    }

    /**
     * Reacts only to NovaConsultaObserver. It always resets the screen first, and it refills the
     * fields only when the observer carries a history entry.
     */
    @Override
    public void update(Observable observable, Object object) {
        if (observable instanceof NovaConsultaObserver) {
            NovaConsultaObserver observer = (NovaConsultaObserver) observable;
            zerarConsulta();

            if (observer.getHistorico() != null) {
                // The switch is set before the text, so the numbers watcher picks the keyboard for
                // the restored plate type.
                switchMercosul.setChecked(observer.getHistorico().getTipoPlaca() == RetornoPlaca.TIPO_MERCOSUL);
                String placa = observer.getHistorico().getPlaca();
                // A stored plate such as "ABC1D23" splits into "ABC" for the letters field and
                // "1D23" for the numbers field.
                edtLetras.setText(placa.substring(0, 3));
                edtNumeros.setText(placa.substring(3));
            }
        }
    }

    /**
     * Runs one plate lookup off the main thread. It shows a progress dialog before the lookup and,
     * afterwards, either an alert or the result panel.
     */
    private class LoadingTask extends AsyncTask<Void, Void, RetornoPlaca> {

        private String placa;

        private Activity activity;
        private Context context;
        private Dialog dialog;

        /**
         * Joins the two parts into the plate string used by every lookup attempt.
         */
        public LoadingTask(Activity activity, Context context, String letras, String numeros) {
            this.activity = activity;
            this.context = context;
            placa = letras + numeros;
        }

        @Override
        protected void onPreExecute() {
            try {
                // A failure to create or show the progress dialog is printed and ignored, so the
                // lookup still runs.
                dialog = DialogUtil.ProgressDialog(activity, getString(R.string.aguarde), getString(R.string.consultando_placa), false);
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected RetornoPlaca doInBackground(Void... params) {
            // Waits one second before the first attempt whenever the counter is positive; an
            // interruption only cuts the wait short.
            if (consultas > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            RetornoPlaca retorno = ConsultasManager.ConsultarPlaca(context, placa);
            consultas++;

            // Retries run only when the first lookup returned null. Up to three more lookups
            // follow, stopping at the first non-null result whose code isn't 100. For example,
            // null, then code 100, then a normal result makes three calls in all: the loop breaks
            // on its third pass.
            if (retorno == null) {
                for (int i = 0; i < 3; i++) {
                    if (retorno == null || retorno.getCodigoSituacao() == 100){
                        retorno = ConsultasManager.ConsultarPlaca(context, placa);
                    }else {
                        break;
                    }
                }
            }

            return retorno;
        }

        @Override
        protected void onPostExecute(RetornoPlaca retorno) {
            try {
                if (dialog != null) {
                    dialog.cancel();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A null after all attempts shows the maintenance notice. A result with a situation
            // and a code other than 100 is accepted. Anything else shows the server message, or
            // the maintenance notice when that message is null.
            if (retorno == null) {
                DialogUtil.dialogAlerta(activity, context.getString(R.string.nao_foi_possivel_efetuar_consultar), context.getString(R.string.sistema_manutencao), DialogUtil.TIPO_ALERTA_INFORMATION).show();

            } else if (retorno.getSituacao() != null && retorno.getCodigoSituacao() != 100){
                retornoPlacaVo = retorno;
                carregarResultado(retorno);
                // The plate type comes from the switch as it stands at completion. It is stored
                // before the result reaches ConsultaObserver and the history task.
                retorno.setTipoPlaca(!switchMercosul.isChecked() ? RetornoPlaca.TIPO_TRADICIONAL : RetornoPlaca.TIPO_MERCOSUL);
                ConsultaObserver.getInstance().setRetornoPlaca(retorno);
                new AtualizarHistoricoTask(retorno, context).execute();

            } else {
                DialogUtil.dialogAlerta(activity, context.getString(R.string.nao_foi_possivel_efetuar_consultar), retorno.getMensagemRetorno() == null ? context.getString(R.string.sistema_manutencao) : retorno.getMensagemRetorno(), DialogUtil.TIPO_ALERTA_INFORMATION).show();
            }

            super.onPostExecute(retorno);
        }

        /**
         * Fills the result panel from an accepted result and swaps it in for the input form.
         */
        private void carregarResultado(RetornoPlaca retorno) {

            LinearLayout layoutSituacao = (LinearLayout)rootView.findViewById(R.id.resultado_layout_situacao);

            TextView situacao = (TextView) rootView.findViewById(R.id.resultado_situacao);
            TextView ufOrigem = (TextView) rootView.findViewById(R.id.resultado_uf_origem);
            TextView licenciamento = (TextView) rootView.findViewById(R.id.resultado_licenciamento);
            TextView cidade = (TextView) rootView.findViewById(R.id.resultado_cidade);
            TextView veiculo = (TextView) rootView.findViewById(R.id.resultado_veiculo);
            TextView anoModelo = (TextView) rootView.findViewById(R.id.resultado_ano_modelo);
            TextView chassi = (TextView) rootView.findViewById(R.id.resultado_chassi);
            TextView aviso = (TextView) rootView.findViewById(R.id.resultado_aviso);

            // Code 1 gets a red banner, the fixed warning text and the dial button. Every other
            // code gets green, the result's own observation, and a hidden dial button.
            if (retorno.getCodigoSituacao() == 1){
                layoutSituacao.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                aviso.setText(R.string.mensagem_aviso);
                fabDenuncie.setVisibility(View.VISIBLE);
            }else {
                layoutSituacao.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                aviso.setText(retorno.getObservacao());
                fabDenuncie.setVisibility(View.GONE);
            }

            situacao.setText(retorno.getSituacao());
            ufOrigem.setText(retorno.getUfOrigem());
            licenciamento.setText(retorno.getLicenciamento());
            // City and state are joined with a slash, as in "Campinas/SP".
            cidade.setText(retorno.getCidade() + "/" + retorno.getUf());
            veiculo.setText(retorno.getVeiculo());
            anoModelo.setText(retorno.getAnoModeloString());
            chassi.setText(retorno.getChassi());
            
            // Swaps the panels and marks the result as open in Sistema; zerarConsulta reverses
            // both.
            layoutPlaca.setVisibility(View.GONE);
            layoutResultado.setVisibility(View.VISIBLE);
            Sistema.resultadoAberto = true;            
        }
    }

    /**
     * Records an accepted result at the head of the shared history, in memory and, when available,
     * in the database.
     */
    private class AtualizarHistoricoTask extends AsyncTask<Void, Boolean, Boolean> {

        private RetornoPlaca retornoPlaca;
        private Context context;

        public AtualizarHistoricoTask(RetornoPlaca retornoPlaca, Context context) {
            this.retornoPlaca = retornoPlaca;
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            HistoricoVo historicoVo = new HistoricoVo(retornoPlaca);

            // Removes only the first entry whose plate matches case-insensitively, from the
            // database when Sistema.db and its dao are non-null and then from the list. This way,
            // looking up a plate again doesn't add a second entry for it.
            for (int i=0; i<Sistema.historico.size(); i++){

                if (Sistema.historico.get(i).getPlaca().equalsIgnoreCase(retornoPlaca.getPlaca())){
                    if (Sistema.db(context) != null){
                        HistoricoDao dao = Sistema.db(context).historicoDao();
                        if (dao != null){
                            dao.delete(Sistema.historico.get(i));
                        }
                    }

                    Sistema.historico.remove(i);
                    break;
                }
            }

            // The new entry goes in at index 0, so the latest lookup leads the list. It is
            // inserted into the database under the same non-null checks as the delete.
            Sistema.historico.add(0, historicoVo);

            if (Sistema.db(context) != null){
                HistoricoDao dao = Sistema.db(context).historicoDao();
                if (dao != null){
                    dao.insert(historicoVo);
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Sets the HistoricoObserver flag on the main thread after the list and database work
            // is done. HistoricoFragment observes HistoricoObserver and rebuilds its list in
            // update.
            HistoricoObserver.getInstance().setAtualizar(true);

        }
    }
}
