/*
 * Robolectric tests of the lookup history across the places that hold it: Sistema.historico in
 * memory, the Room table, the history list page, and the drawer's "Últimas consultas" submenu.
 * Tests that need real lookups start the local server and use consultarESalvar, which waits until
 * the save has finished and the drawer shows the new entry. The other tests seed the memory list
 * or the table directly with entries built by salvo. Database calls are made on a separate thread.
 * @After waits for the app's tasks, so none reaches the next test.
 */
package br.com.dranero.checaplacas;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import br.com.dranero.checaplacas.model.vo.HistoricoVo;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

import static br.com.dranero.checaplacas.Apoio.consultar;
import static br.com.dranero.checaplacas.Apoio.esperar;
import static br.com.dranero.checaplacas.Apoio.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lookup history: saved once per plate, newest first, kept across restarts, looked up again, cleared. */
@RunWith(RobolectricTestRunner.class)
public class HistoricoTest {

    @Before
    public void zerar() {
        // The server is not started here; only the tests that make real lookups start it.
        Apoio.zerarEstado();
    }

    @After
    public void esperarTarefas() {
        Apoio.esperarTarefas();
    }

    /**
     * The future's get blocks until the query on the other thread has returned.
     */
    private static List<HistoricoVo> salvos() throws Exception {
        // Room refuses queries on the main thread.
        return Executors.newSingleThreadExecutor().submit(() -> Sistema.db(Sistema.application).historicoDao().getAll()).get();
    }

    private static void consultarESalvar(MainActivity activity, String letras, String numeros) throws Exception {
        consultar(activity, letras, numeros);
        // The drawer redraws once the history task has saved the lookup and finished.
        esperar(() -> !Sistema.historico.isEmpty() && (letras + numeros).equals(Sistema.historico.get(0).getPlaca())
                && recentes(activity).size() > 0
                && Sistema.historico.get(0).toString().equals(String.valueOf(recentes(activity).getItem(0).getTitle())));
    }

    /**
     * Builds an entry without the server; its id stays 0 and only the fields the rows show are
     * set.
     */
    private static HistoricoVo salvo(String placa, int tipo) {
        RetornoPlaca retorno = new RetornoPlaca(placa);
        retorno.setSituacao("SEM RESTRIÇÃO");
        retorno.setAno("2012");
        retorno.setAnoModelo("2013");
        retorno.setTipoPlaca(tipo);
        return new HistoricoVo(retorno);
    }

    /**
     * If no item has that title, itemDoMenu returns null and the test fails here.
     */
    private static Menu recentes(Activity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        return Apoio.itemDoMenu(menu, "Últimas consultas").getSubMenu();
    }

    @Test
    public void consultasFicamUmaVezPorPlacaAMaisNovaPrimeiro() throws Exception {
        Apoio.iniciarServidor();
        MainActivity activity = Apoio.abrirMain();
        consultarESalvar(activity, "ABC", "1234");
        consultarESalvar(activity, "BRA", "2E19");
        // Repeats the first plate, which must move it to the top without adding a third entry.
        consultarESalvar(activity, "ABC", "1234");

        ListView lista = (ListView) activity.findViewById(R.id.activity_historico_listview);
        // Three lookups of two plates give two rows.
        assertEquals(2, lista.getAdapter().getCount());
        View primeira = lista.getAdapter().getView(0, null, lista);
        View segunda = lista.getAdapter().getView(1, null, lista);
        assertEquals("ABC1234 - SEM RESTRIÇÃO", texto(primeira, R.id.row_historico_situacao));
        assertEquals("BRA2E19 - ROUBO/FURTO", texto(segunda, R.id.row_historico_situacao));
        // Only the prefix is checked, since the rest of the text depends on when the lookup ran.
        assertTrue(texto(primeira, R.id.row_historico_ultima_consulta).startsWith("Última consulta em: "));
        assertEquals(ContextCompat.getColor(activity, R.color.green), ((ColorDrawable) primeira.findViewById(R.id.row_historico_layout_situacao).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.red), ((ColorDrawable) segunda.findViewById(R.id.row_historico_layout_situacao).getBackground()).getColor());

        Menu recentes = recentes(activity);
        assertEquals(2, recentes.size());
        // Drawer titles are the entries' toString values.
        assertEquals(Sistema.historico.get(0).toString(), recentes.getItem(0).getTitle().toString());

        List<HistoricoVo> salvos = salvos();
        assertEquals(2, salvos.size());
        // getAll orders by id descending, so the re-looked-up plate must hold the newest row.
        assertEquals("ABC1234", salvos.get(0).getPlaca());
    }

    @Test
    public void historicoSobreviveAoReinicio() throws Exception {
        Apoio.iniciarServidor();
        consultarESalvar(Apoio.abrirMain(), "KFE", "2345");

        // Sets Sistema.historico to a new empty list and clears the database reference, so the
        // entry seen afterwards must be read back from the stored table.
        Apoio.zerarEstado();
        // The splash path is the one that loads the saved history on start.
        Apoio.iniciarPeloLoading();
        assertEquals(1, Sistema.historico.size());
        assertEquals("KFE2345", Sistema.historico.get(0).getPlaca());
        // The derived origin UF is stored with the entry and restored with it.
        assertEquals("PERNAMBUCO-PE", Sistema.historico.get(0).getUfOrigem());
    }

    @Test
    public void tocarUmaEntradaPreencheAConsulta() {
        // Seeded before the activity opens, so the list and the drawer are built with this entry.
        Sistema.historico.add(salvo("ABC1234", RetornoPlaca.TIPO_TRADICIONAL));
        MainActivity activity = Apoio.abrirMain();
        ViewPager paginas = (ViewPager) activity.findViewById(R.id.container);
        // Starts on page 2; choosing the entry must bring back page 0.
        paginas.setCurrentItem(2);
        ListView lista = (ListView) activity.findViewById(R.id.activity_historico_listview);

        lista.getAdapter().getView(0, null, lista).performClick();
        // The entry only fills the form after the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_btn_sim).performClick();

        assertEquals(0, paginas.getCurrentItem());
        assertEquals("ABC", texto(activity.getWindow().getDecorView(), R.id.fragment_placas_edt_letras));
        assertEquals("1234", texto(activity.getWindow().getDecorView(), R.id.fragment_placas_edt_numeros));
        // TIPO_TRADICIONAL leaves the switch unchecked; the next test shows TIPO_MERCOSUL checking
        // it.
        assertFalse(((Switch) activity.findViewById(R.id.fragment_placas_switch)).isChecked());
    }

    @Test
    public void entradaRecenteDoMenuPreencheAConsulta() {
        Sistema.historico.add(salvo("LXA1D23", RetornoPlaca.TIPO_MERCOSUL));
        MainActivity activity = Apoio.abrirMain();
        ((Switch) activity.findViewById(R.id.fragment_placas_switch)).setChecked(false);
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);

        // Calls the handler directly, as a tap would. The switch was unchecked and page 1 shown
        // beforehand, so both changes come from the entry.
        activity.onNavigationItemSelected(recentes(activity).getItem(0));

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        assertEquals("LXA", texto(activity.getWindow().getDecorView(), R.id.fragment_placas_edt_letras));
        // The seven characters split as three letters and four for the second field.
        assertEquals("1D23", texto(activity.getWindow().getDecorView(), R.id.fragment_placas_edt_numeros));
        assertTrue(((Switch) activity.findViewById(R.id.fragment_placas_switch)).isChecked());
    }

    @Test
    public void limparHistoricoSoDepoisDoSim() throws Exception {
        HistoricoVo vo = salvo("ABC1234", RetornoPlaca.TIPO_TRADICIONAL);
        // Stored in the table on another thread and added to memory, the same state a saved lookup
        // leaves.
        Executors.newSingleThreadExecutor().submit(() -> Sistema.db(Sistema.application).historicoDao().insert(vo)).get();
        Sistema.historico.add(vo);
        MainActivity activity = Apoio.abrirMain();
        View botao = activity.findViewById(R.id.activity_historico_actionButton);

        botao.performClick();
        // Answering no leaves the history as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_btn_nao).performClick();
        assertEquals(1, Sistema.historico.size());

        botao.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alerta_btn_sim).performClick();
        // The list is cleared in the task's onPostExecute, so this waits for the looper to run it.
        esperar(() -> Sistema.historico.isEmpty());
        ListView lista = (ListView) activity.findViewById(R.id.activity_historico_listview);
        assertEquals(0, lista.getAdapter().getCount());
        // The drawer's submenu and the table are emptied along with the list.
        assertEquals(0, recentes(activity).size());
        assertTrue(salvos().isEmpty());
    }
}
