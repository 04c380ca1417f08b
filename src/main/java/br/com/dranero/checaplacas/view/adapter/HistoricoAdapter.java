/*
 * Backs a list of saved `HistoricoVo` lookups, building one row per entry with the vehicle details
 * and a red or green status band. Tapping a row opens a yes/no dialog. Confirming hands that entry
 * to the `NovaConsultaObserver` singleton, which is how this adapter asks for the lookup to be
 * repeated. The adapter stores the list it is given, so `getCount` and `getView` read it directly.
 */
package br.com.dranero.checaplacas.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.controler.observer.NovaConsultaObserver;
import br.com.dranero.checaplacas.model.vo.HistoricoVo;
import br.com.dranero.checaplacas.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoricoAdapter extends BaseAdapter {

    private Activity activity;
    private List<HistoricoVo> veiculos;

    public HistoricoAdapter(Activity activity, List<HistoricoVo> veiculos){
        this.activity = activity;
        this.veiculos = veiculos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never calls `getView` for it.
        if(veiculos != null){
            return veiculos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if(veiculos != null){
            return veiculos.get(i);
        }
        // Without a list, an empty `ArrayList` is returned instead of an entry, so callers cannot
        // assume the result is a `HistoricoVo`.
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // `getView` reads the list without a null check; this is safe to reach only because
        // `getCount` reports 0 rows for a null list.
        final HistoricoVo historicoVo = veiculos.get(i);

        if(view == null){
            LayoutInflater inflaterControl = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent reuses recycled rows when `view` is non-null; the row
            // root's own layout parameters are not applied.
            view = inflaterControl.inflate(R.layout.row_list_historico, null);
        }

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.row_historico_layout_situacao);
        TextView situacao = (TextView) view.findViewById(R.id.row_historico_situacao);
        TextView uf_origem = (TextView) view.findViewById(R.id.row_historico_uf_origem);
        TextView licenciamento = (TextView) view.findViewById(R.id.row_historico_licenciamento);
        TextView cidade = (TextView) view.findViewById(R.id.row_historico_cidade);
        TextView veiculo = (TextView) view.findViewById(R.id.row_historico_veiculo);
        TextView ano_modelo = (TextView) view.findViewById(R.id.row_historico_ano_modelo);
        TextView chassi = (TextView) view.findViewById(R.id.row_historico_chassi);
        TextView ultima_consulta = (TextView) view.findViewById(R.id.row_historico_ultima_consulta);

        // A situation code of 1 paints the band red; any other value, including 0, paints it
        // green.
        if(historicoVo.getCodigoSituacao() == 1){
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.green));
        }

        ultima_consulta.setText("Última consulta em: "+historicoVo.getData());
        situacao.setText(historicoVo.getPlacaString()+" - "+historicoVo.getSituacao());
        uf_origem.setText(historicoVo.getUfOrigem());
        licenciamento.setText(historicoVo.getLicenciamento());
        cidade.setText(historicoVo.getCidade()+"/"+historicoVo.getUf());
        veiculo.setText(historicoVo.getVeiculo());
        ano_modelo.setText(historicoVo.getAnoModeloString());
        chassi.setText(historicoVo.getChassi());

        // The listener is replaced on every bind, so a recycled row always acts on the entry it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRefazerConsulta(historicoVo);
            }
        });

        return view;
    }


    private void dialogRefazerConsulta(final HistoricoVo historico){

        // The returned dialog already contains the yes and no buttons that are looked up by id
        // below; its message shows the formatted plate.
        final Dialog dialog = DialogUtil.dialogAlerta(activity, "Consultar novamente",
                String.format("Deseja refazer a consulta da placa %s?", historico.getPlacaString()),
                DialogUtil.TIPO_ALERTA_QUESTION);

        Button btnSim = (Button) dialog.findViewById(R.id.dialog_alerta_btn_sim);
        Button btnNao = (Button) dialog.findViewById(R.id.dialog_alerta_btn_nao);

        btnSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handing the entry to the observer singleton is what triggers the repeated
                // lookup; the dialog is closed right after.
                NovaConsultaObserver.getInstance().setHistorico(historico);
                dialog.cancel();
            }
        });

        btnNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
