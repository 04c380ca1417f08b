/*
 * Lets the user pick a state from a spinner and start a lookup for it through
 * ConsultasManager.ConsultarMultas. The spinner listener reduces each chosen entry to its last two
 * characters, or to an empty string when the prompt entry is chosen, and keeps it in a field. The
 * button reads that field later. On a tap, the button refuses an empty selection and the codes MT
 * and MG with a short message and a shake of the spinner. Any other code is passed on with the
 * current activity.
 */
package br.com.dranero.checaplacas.view.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.controler.consultas.ConsultasManager;
import br.com.dranero.checaplacas.controler.consultas.ConsultasResourses;

import java.util.List;

public class ConsultaMultasFragment extends Fragment{

    /**
     * Bundle key under which getInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "1";
    private static final int REQUEST_CODE_APRESENTAR_INTERSTITIAL = 100;

    private View rootView;
    private Spinner spinner;

    /**
     * Holds the code of the chosen entry, or an empty string while no state is chosen. It starts
     * empty, so a tap before any selection is refused.
     */
    private String ufSelecionado = "";


    /**
     * Builds the fragment with its section number stored in the arguments bundle, which the
     * fragment manager keeps when it re-creates the fragment.
     */
    public static ConsultaMultasFragment getInstance(int sectionNumber) {
        ConsultaMultasFragment fragment = new ConsultaMultasFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_consulta_multas, container, false);

        spinner = rootView.findViewById(R.id.fragment_multas_spinner);

        // The state list comes from ConsultasResourses, and the adapter shows it with the
        // platform's dropdown item layout.
        List<String> ufs = ConsultasResourses.carregarUFs(getContext());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, ufs);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ufSelecionado = (String) parent.getItemAtPosition(position);

                // The prompt entry is matched case-insensitively against the string resource. It
                // clears the selection instead of being cut to two characters.
                if (!ufSelecionado.equalsIgnoreCase(getString(R.string.selecionado_estado))){

                    // the last two characters hold the UF code
                    ufSelecionado = ufSelecionado.substring(ufSelecionado.length() - 2).trim();

                }else {
                    ufSelecionado = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        FloatingActionButton fab = rootView.findViewById(R.id.fragment_multas_fab_consultar);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty means that nothing, or the prompt entry, is selected. MT and MG are
                // matched case-insensitively and get their own message.
                if (ufSelecionado.isEmpty() || ufSelecionado.equalsIgnoreCase("MT") || ufSelecionado.equalsIgnoreCase("MG")){

                    if (ufSelecionado.equalsIgnoreCase("MT") || ufSelecionado.equalsIgnoreCase("MG")){
                        Toast.makeText(getContext(), "Serviço temporariamente indisponível para o estado/UF selecionado.", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), "Favor selecionado o estado/UF do veículo.", Toast.LENGTH_SHORT).show();
                    }

                    // Either refusal shakes the spinner to point the user back at it.
                    Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    spinner.startAnimation(mAnimation);

                }else {
                    // Only a non-empty code other than MT or MG reaches the lookup.
                    ConsultasManager.ConsultarMultas(getActivity(), ufSelecionado);
                }
            }
        });

        return rootView;
    }
}
