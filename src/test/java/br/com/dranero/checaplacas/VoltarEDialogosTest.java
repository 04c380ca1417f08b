/*
 * Checks what Back does on the main screen and the rate-the-app prompt, which is driven by a
 * launch counter in the apprater preferences. It also covers the Mercosul switch and plate-number
 * field, screen recreation against the three observer singletons, and the DialogUtil dialogs.
 * Dialogs are read through ShadowDialog.getLatestDialog, so a test that expects no new dialog
 * compares against the one that was latest before. Back goes through voltar, which idles the
 * looper so posted work runs before any assertion.
 */
package br.com.dranero.checaplacas;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import br.com.dranero.checaplacas.controler.observer.ConsultaObserver;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.controler.observer.NovaConsultaObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static android.support.v4.view.GravityCompat.START;
import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
import static android.view.KeyEvent.*;
import static br.com.dranero.checaplacas.Apoio.abrirMain;
import static br.com.dranero.checaplacas.util.DialogUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** Back on the main screen, the rate prompt, the Mercosul switch and the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class VoltarEDialogosTest {

    @Before
    public void zerar() {
        Apoio.zerarEstado();
    }

    @After
    public void esperarTarefas() {
        Apoio.esperarTarefas();
    }

    private static SharedPreferences prefs(String nome) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(nome, 0);
    }

    private static String texto(Dialog dialogo, int id) {
        return Apoio.texto(dialogo.getWindow().getDecorView(), id);
    }

    private static MainActivity voltar(MainActivity activity) {
        activity.onBackPressed();
        Apoio.idle();
        return activity;
    }

    /** With two launches counted, Back shows the rate dialog; clicks one of its buttons. */
    private static MainActivity responderAvaliacao(int botao, String rotulo) {
        // Starting the counter at 2 puts this session where the third launch is in the counting
        // test below, so the Back that follows shows the prompt.
        prefs("apprater").edit().putLong("launch_count", 2).commit();
        MainActivity activity = voltar(abrirMain());
        Dialog dialogo = getLatestDialog();
        assertEquals(rotulo, texto(dialogo, botao));
        dialogo.findViewById(botao).performClick();
        // Whichever button is pressed, the prompt closes.
        assertFalse(dialogo.isShowing());
        return activity;
    }

    private static void naoPerguntaMais() {
        Dialog antes = getLatestDialog();
        assertTrue(voltar(abrirMain()).isFinishing());
        // Getting back the same dialog object means Back showed no new prompt and finished the
        // activity instead.
        assertSame(antes, getLatestDialog());
    }

    private static void digitar(EditText campo, int... teclas) {
        for (int tecla : teclas) {
            // Each key is sent as a down event and then an up event, so the field's key handling
            // and input filters see both.
            campo.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, tecla));
            campo.dispatchKeyEvent(new KeyEvent(ACTION_UP, tecla));
        }
    }

    @Test
    public void voltarComAGavetaAbertaFechaAGaveta() {
        MainActivity activity = abrirMain();
        DrawerLayout gaveta = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        gaveta.openDrawer(START, false);
        voltar(activity);
        // Robolectric draws no frames: pass the settle time and run the drawer's frame step once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        gaveta.computeScroll();
        Apoio.idle();
        assertFalse(gaveta.isDrawerOpen(START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voltarComOResultadoAbertoMostraOFormulario() throws Exception {
        Apoio.iniciarServidor();
        MainActivity activity = abrirMain();
        Apoio.consultar(activity, "ABC", "1234");
        voltar(activity);
        // Back on a result returns to the form: the plate layout is visible and the result layout
        // is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_placas_layout_placa).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_placas_layout_resultado).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voltarContaOLancamentoEFechaEAvaliacaoVemNoTerceiro() {
        // Launches one and two finish on Back with no prompt; the third shows the prompt and keeps
        // the activity open.
        assertTrue(voltar(abrirMain()).isFinishing());
        assertTrue(voltar(abrirMain()).isFinishing());
        assertNull(getLatestDialog());
        assertFalse(voltar(abrirMain()).isFinishing());
        assertTrue(getLatestDialog().isShowing());
    }

    @Test
    public void avaliarAgoraAbreALojaENaoPerguntaMais() {
        MainActivity activity = responderAvaliacao(R.id.dialog_alerta_btn_sim, "Avaliar agora");
        Intent loja = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        // The store address is url_market followed by the app's package name.
        assertEquals(activity.getString(R.string.url_market) + activity.getPackageName(), loja.getDataString());
        naoPerguntaMais();
    }

    @Test
    public void talvezDepoisRecomecaAContagemEFecha() {
        assertTrue(responderAvaliacao(R.id.dialog_alerta_btn_talvez, "Talvez depois").isFinishing());
        // Maybe later sets the counter back to 0; the default of -1 would reveal a missing key.
        assertEquals(0, prefs("apprater").getLong("launch_count", -1));
    }

    @Test
    public void naoObrigadoNaoPerguntaMaisEFecha() {
        assertTrue(responderAvaliacao(R.id.dialog_alerta_btn_nao, "Não, obrigado").isFinishing());
        naoPerguntaMais();
    }

    @Test
    public void mercosulSalvoAoDestruirELidoNaProximaAbertura() {
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
        tela.get().findViewById(R.id.fragment_placas_switch).performClick();
        // The state the click left must survive destroy and a reset through Apoio, and the next
        // screen must show the switch unchecked.
        tela.pause().stop().destroy();
        Apoio.zerarEstado();
        assertFalse(((Switch) abrirMain().findViewById(R.id.fragment_placas_switch)).isChecked());
    }

    @Test
    public void telaRecriadaDeixaSoOsObservadoresDaNova() {
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
        Apoio.idle();
        int[] antes = observadores();
        assertEquals(2, antes[0]); // MainActivity and HistoricoFragment
        tela.recreate();
        Apoio.idle();
        // Recreation must leave the same counts, the old screen's observers replaced by the new
        // screen's.
        assertArrayEquals(antes, observadores());
        tela.pause().stop().destroy();
        // After destroy, none of the three has any observer left.
        assertArrayEquals(new int[3], observadores());
    }

    /**
     * Observer counts for history, lookup and new lookup, in that order.
     */
    private static int[] observadores() {
        return new int[] {HistoricoObserver.getInstance().countObservers(),
                ConsultaObserver.getInstance().countObservers(), NovaConsultaObserver.getInstance().countObservers()};
    }

    @Test
    public void letraSoNoSegundoCaractereEComMercosulLigado() {
        MainActivity activity = abrirMain();
        EditText numeros = (EditText) activity.findViewById(R.id.fragment_placas_edt_numeros);
        digitar(numeros, KEYCODE_1);
        // After a digit the field switches to capital-letter text input, so the next key may be a
        // letter.
        assertEquals(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_CHARACTERS, numeros.getInputType());
        digitar(numeros, KEYCODE_A, KEYCODE_2, KEYCODE_B, KEYCODE_3);
        // Typing 1, A, 2, B, 3 keeps 1A23: a letter is accepted only as the second character, and
        // the field holds four characters.
        assertEquals("1A23", numeros.getText().toString());

        numeros.setText("");
        View chave = activity.findViewById(R.id.fragment_placas_switch);
        // After this click a letter following 1 is refused, and clicking again allows it once
        // more.
        chave.performClick();
        digitar(numeros, KEYCODE_1, KEYCODE_A);
        assertEquals("1", numeros.getText().toString());
        chave.performClick();
        digitar(numeros, KEYCODE_A);
        assertEquals("1A", numeros.getText().toString());
    }

    @Test
    public void numeroCortadoEmQuatroEMaiusculoSoAlfanumerico() {
        EditText numeros = (EditText) abrirMain().findViewById(R.id.fragment_placas_edt_numeros);
        numeros.setText("1a2345");
        // setText also passes through the field's rules: 1a2345 is upper-cased and cut to four
        // characters.
        assertEquals("1A23", numeros.getText().toString());
        numeros.setText("12-3");
        // Text with a character that is not a letter or digit is dropped entirely, leaving the
        // field empty.
        assertEquals("", numeros.getText().toString());
    }

    @Test
    public void informacaoTemSoOkQueFecha() {
        Dialog alerta = dialogAlerta(abrirMain(), "Aviso", "Texto", TIPO_ALERTA_INFORMATION);
        alerta.show();
        assertEquals("Ok", texto(alerta, R.id.dialog_alerta_btn_sim));
        // The information type hides the No button and labels the remaining button Ok.
        assertEquals(View.GONE, alerta.findViewById(R.id.dialog_alerta_btn_nao).getVisibility());
        alerta.findViewById(R.id.dialog_alerta_btn_sim).performClick();
        assertFalse(alerta.isShowing());
    }

    @Test
    public void perguntaTemSimENaoESemTituloEscondeOTitulo() {
        // The dialog is read without being shown; its texts are already set.
        Dialog pergunta = dialogAlerta(abrirMain(), "", "Continuar?", TIPO_ALERTA_QUESTION);
        assertEquals("Sim", texto(pergunta, R.id.dialog_alerta_btn_sim));
        assertEquals("Não", texto(pergunta, R.id.dialog_alerta_btn_nao));
        // An empty title hides the title view.
        assertEquals(View.GONE, pergunta.findViewById(R.id.dialog_alerta_titulo).getVisibility());
    }

    @Test
    public void semConexaoNaoSoFechaESimAbreOWifi() {
        MainActivity activity = abrirMain();
        // dialogWifiConfig shows its own dialog, which is read back as the latest one.
        dialogWifiConfig(activity);
        Dialog pergunta = getLatestDialog();
        assertEquals("Para acessar essa opção é necessário conexão com a internet.\nDeseja ativar a internet agora?",
                texto(pergunta, R.id.dialog_alerta_mensagem));
        pergunta.findViewById(R.id.dialog_alerta_btn_nao).performClick();
        assertFalse(pergunta.isShowing());
        // No closes the dialog without starting anything; Yes opens the Wi-Fi settings and also
        // closes it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialogWifiConfig(activity);
        pergunta = getLatestDialog();
        pergunta.findViewById(R.id.dialog_alerta_btn_sim).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(pergunta.isShowing());
    }

    @Test
    public void carregandoMostraTituloEMensagem() {
        Dialog carregando = ProgressDialog(abrirMain(), "Aguarde", "Consultando…", false);
        carregando.show();
        assertEquals("Aguarde", texto(carregando, R.id.dialog_carregando_titulo));
        assertEquals("Consultando…", texto(carregando, R.id.dialog_carregando_mensagem));
        // With false as the last argument, the dialog cannot be cancelled.
        assertFalse(shadowOf(carregando).isCancelable());
    }
}
