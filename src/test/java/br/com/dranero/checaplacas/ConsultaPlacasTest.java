/*
 * Robolectric tests that drive the plate page of MainActivity end to end. Before each test, shared
 * static state is reset, the local lookup server is made to answer, and the activity is opened.
 * After each test, the runner waits for background work to finish. Lookups go through
 * Apoio.consultar, which types the plate and waits for the loading dialog to close, so assertions
 * see the finished screen. Expected texts depend on the answers of the server started by Apoio,
 * plus the origin UF and licensing deadline the app derives.
 */
package br.com.dranero.checaplacas;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static br.com.dranero.checaplacas.Apoio.consultar;
import static br.com.dranero.checaplacas.Apoio.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plate lookup, as a user runs it against the lookup server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaPlacasTest {

    private MainActivity activity;
    private View tela;

    @Before
    public void abrir() throws Exception {
        // Runs first, because Sistema's statics and the observers' registrations outlive each
        // test's application.
        Apoio.zerarEstado();
        // Starts the server once and reuses it while it still answers on the port.
        Apoio.iniciarServidor();
        activity = Apoio.abrirMain();
        // The decor view is the root that texto searches for ids.
        tela = activity.getWindow().getDecorView();
    }

    @After
    public void esperarTarefas() {
        // Drains tasks and looper posts so that no lookup or save spills into the next test.
        Apoio.esperarTarefas();
    }

    /**
     * Assumes the situation layout's background is a ColorDrawable; any other drawable makes the
     * cast fail.
     */
    private int corDaSituacao() {
        return ((ColorDrawable) activity.findViewById(R.id.resultado_layout_situacao).getBackground()).getColor();
    }

    @Test
    public void consultaMostraOResultadoNaTelaENaBarra() throws Exception {
        // Typed in lower case; the toolbar check at the end expects the plate in upper case.
        consultar(activity, "abc", "1234");

        // The latest dialog is still the loading dialog, now closed, so its message can be read.
        assertEquals(activity.getString(R.string.consultando_placa), texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_carregando_mensagem));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_placas_layout_resultado).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_placas_layout_placa).getVisibility());
        assertEquals("SEM RESTRIÇÃO", texto(tela, R.id.resultado_situacao));
        // Origin UF and deadline come from ConsultasResourses, fed the first three letters and the
        // last digit of the plate.
        assertEquals("PARANÁ-PR", texto(tela, R.id.resultado_uf_origem));
        assertEquals("ATÉ 31 DE JULHO", texto(tela, R.id.resultado_licenciamento));
        assertEquals("CURITIBA/PR", texto(tela, R.id.resultado_cidade));
        assertEquals("GOL 1.0 - PRATA - FLEX", texto(tela, R.id.resultado_veiculo));
        assertEquals("2012/2013", texto(tela, R.id.resultado_ano_modelo));
        assertEquals("*****11234", texto(tela, R.id.resultado_chassi));
        assertEquals(ContextCompat.getColor(activity, R.color.green), corDaSituacao());
        // For a green situation the call button stays hidden, unlike the theft case below.
        assertEquals(View.GONE, activity.findViewById(R.id.resultado_fab_denunciar).getVisibility());
        assertEquals("ABC1234", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void rouboFicaVermelhoComAvisoELigaPara190() throws Exception {
        // A plate with a letter among its numbers, in the newer format.
        consultar(activity, "BRA", "2E19");

        assertEquals(ContextCompat.getColor(activity, R.color.red), corDaSituacao());
        assertEquals(activity.getString(R.string.mensagem_aviso), texto(tela, R.id.resultado_aviso));
        View ligar = activity.findViewById(R.id.resultado_fab_denunciar);
        assertEquals(View.VISIBLE, ligar.getVisibility());
        ligar.performClick();
        // The dial intent is only recorded by Robolectric; no call is started.
        Intent discar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, discar.getAction());
        assertEquals("tel:190", discar.getDataString());
    }

    @Test
    public void placaCurtaTremeOCampoENaoConsulta() {
        // With the server down any lookup would end on an alert, so no dialog at the end shows no
        // lookup began.
        Apoio.pararServidor();
        View letras = activity.findViewById(R.id.fragment_placas_edt_letras);
        View numeros = activity.findViewById(R.id.fragment_placas_edt_numeros);
        ((EditText) letras).setText("AB");
        ((EditText) numeros).setText("1234");
        activity.findViewById(R.id.fragment_placas_fab_consultar).performClick();
        // Only the field that is too short gets an animation: two letters fail, four digits pass.
        assertNotNull(letras.getAnimation());
        assertNull(numeros.getAnimation());

        ((EditText) letras).setText("ABC");
        ((EditText) numeros).setText("123");
        activity.findViewById(R.id.fragment_placas_fab_consultar).performClick();
        // Three digits are too few, so this time the numbers field is marked.
        assertNotNull(numeros.getAnimation());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void placaDesconhecidaMostraAMensagemDoServidor() throws Exception {
        consultar(activity, "ZZZ", "9999");

        View alerta = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The text comes from the server's answer for this plate.
        assertEquals("Veículo não encontrado para a placa ZZZ9999.", texto(alerta, R.id.dialog_alerta_mensagem));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_placas_layout_resultado).getVisibility());
        // A lookup with no vehicle adds nothing to the history.
        assertTrue(Sistema.historico.isEmpty());
    }

    @Test
    public void servidorParadoMostraManutencao() throws Exception {
        // With the connection refused, ConsultarPlaca returns null and the screen shows the
        // maintenance alert.
        Apoio.pararServidor();
        consultar(activity, "ABC", "1234");

        View alerta = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.sistema_manutencao), texto(alerta, R.id.dialog_alerta_mensagem));
    }

    @Test
    public void novaConsultaLimpaOFormulario() throws Exception {
        consultar(activity, "ABC", "1234");
        activity.findViewById(R.id.resultado_fab_nova_consulta).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_placas_layout_placa).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_placas_layout_resultado).getVisibility());
        // Both fields are emptied and the toolbar title reverts to the default text.
        assertEquals("", texto(tela, R.id.fragment_placas_edt_letras));
        assertEquals("", texto(tela, R.id.fragment_placas_edt_numeros));
        assertEquals(activity.getString(R.string.consultar), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
