/*
 * Shows the shared history list and lets the user clear it. The list view is bound to an adapter
 * over Sistema.historico. The fragment stays registered with HistoricoObserver from onCreateView
 * to onDestroyView, and each notification rebuilds the adapter from the list as it is then. The
 * floating button opens a yes/no dialog whose yes button starts LimparHistoricoTask.
 */
package br.com.dranero.checaplacas.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.Sistema;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.controler.task.LimparHistoricoTask;
import br.com.dranero.checaplacas.util.DialogUtil;
import br.com.dranero.checaplacas.view.adapter.HistoricoAdapter;

import java.util.Observable;
import java.util.Observer;

public class HistoricoFragment extends Fragment implements Observer{

    private static final String ARG_SECTION_NUMBER = "2";

    private View rootView;

    private ListView listView;

    public static HistoricoFragment getInstance(int sectionNumber) {
        HistoricoFragment fragment = new HistoricoFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_historico, container, false);

        listView = rootView.findViewById(R.id.activity_historico_listview);
        // The adapter wraps the shared list itself, which the plate fragment's history task edits.
        HistoricoAdapter adapter = new HistoricoAdapter( getActivity(), Sistema.historico );
        listView.setAdapter(adapter);

        FloatingActionButton fabLimparHistorico = rootView.findViewById(R.id.activity_historico_actionButton);
        fabLimparHistorico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLimparHistorico();
            }
        });

        // Registers for refresh calls; onDestroyView removes it.
        HistoricoObserver.getInstance().addObserver(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removed here, to match where it was added, so notifications stop once the view is gone.
        HistoricoObserver.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    private void dialogLimparHistorico()
    {
        // A question dialog is expected to hold the yes and no buttons looked up below; without
        // them the lookups return null.
        Dialog dialog = DialogUtil.dialogAlerta(getActivity(), "Apagar histórico", "Deseja limpar todo o histórico de consultas?", DialogUtil.TIPO_ALERTA_QUESTION);

        Button btnSim = (Button) dialog.findViewById(R.id.dialog_alerta_btn_sim);
        Button btnNao = (Button) dialog.findViewById(R.id.dialog_alerta_btn_nao);

        btnSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the clearing task with the activity and closes the dialog without waiting
                // for the task to finish.
                new LimparHistoricoTask(getActivity()).execute();

                dialog.cancel();
            }
        });

        btnNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No only closes the dialog and leaves the history as it is.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void update(Observable observable, Object object) {
        if (observable instanceof HistoricoObserver){

            // Builds a new adapter instead of refreshing the old one, so the list shows
            // Sistema.historico as it stands when the notification arrives.
            HistoricoAdapter adapter = new HistoricoAdapter( getActivity(), Sistema.historico );
            listView.setAdapter(adapter);

        }
    }
}
