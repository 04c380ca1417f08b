/*
 * Checks how the main screen sends the user to outside pages. Choosing a state on the fines tab,
 * or tapping fines on a lookup result, starts WebActivity with a state traffic-department address;
 * a Santa Catarina plate first asks for a RENAVAM number. The drawer entries open an installed
 * app, a store or web link or a share chooser, or finish the activity. Each test reads the next
 * started intent off the activity's shadow. For web pages it builds the WebActivity that intent
 * names and inspects the title and the URL its WebView last loaded.
 */
package br.com.dranero.checaplacas;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.dranero.checaplacas.controler.consultas.ConsultasManager;
import br.com.dranero.checaplacas.controler.consultas.ConsultasResourses;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;
import br.com.dranero.checaplacas.view.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DETRAN pages, FIPE, store links and the drawer's other entries. */
@RunWith(RobolectricTestRunner.class)
public class MultasTest {

    /**
     * A new main screen is opened before every test, and every helper reads its views from it.
     */
    private MainActivity activity;

    @Before
    public void abrir() {
        Apoio.zerarEstado();
        activity = Apoio.abrirMain();
    }

    @After
    public void esperarTarefas() {
        // Runs after every test through Apoio, whether the test passed or failed.
        Apoio.esperarTarefas();
    }

    private void escolherEstado(String estado) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.fragment_multas_spinner);
        // The position comes from the same label list the spinner shows; a label missing from it
        // would give indexOf's -1.
        spinner.setSelection(ConsultasResourses.carregarUFs(activity).indexOf(estado));
        Apoio.idle();
        activity.findViewById(R.id.fragment_multas_fab_consultar).performClick();
    }

    private WebActivity abrirWeb(Intent intent) {
        // Fails unless the intent explicitly targets WebActivity, then builds that activity with
        // the intent through setup().
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String paginaCarregada(WebActivity web) {
        // Returns null when the WebView has loaded nothing, which the RENAVAM test depends on.
        return shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl();
    }

    private void menu(int titulo) {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // Finds the item by its visible title and calls the activity's selection handler directly,
        // without opening the drawer.
        activity.onNavigationItemSelected(Apoio.itemDoMenu(nav.getMenu(), activity.getString(titulo)));
    }

    @Test
    public void estadoEscolhidoAbreODetran() {
        escolherEstado("Santa Catarina - SC");

        WebActivity web = abrirWeb(shadowOf(activity).getNextStartedActivity());
        assertEquals("DETRAN - SC", web.getTitle().toString());
        assertEquals(ConsultasResourses.carregaSiteDetran("SC", false), paginaCarregada(web));
    }

    @Test
    public void redirecionamentoFechaOCarregandoAnterior() {
        escolherEstado("Santa Catarina - SC");
        WebActivity web = abrirWeb(shadowOf(activity).getNextStartedActivity());
        WebView pagina = (WebView) web.findViewById(R.id.web_webview);
        WebViewClient cliente = shadowOf(pagina).getWebViewClient();

        // Two page starts in a row, as a redirect produces: the second start must close the first
        // start's loading dialog, and the finish must close the latest one.
        cliente.onPageStarted(pagina, "http://detran/", null);
        Dialog primeiro = ShadowDialog.getLatestDialog();
        cliente.onPageStarted(pagina, "http://detran/inicio", null);
        assertFalse(primeiro.isShowing());
        cliente.onPageFinished(pagina, "http://detran/inicio");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void semEstadoOuMtMgSoAvisa() {
        // The placeholder label from the resources counts as no state chosen.
        escolherEstado(activity.getString(R.string.selecionado_estado));
        assertEquals("Favor selecionado o estado/UF do veículo.", ShadowToast.getTextOfLatestToast());
        escolherEstado("Mato Grosso - MT");
        assertEquals("Serviço temporariamente indisponível para o estado/UF selecionado.", ShadowToast.getTextOfLatestToast());
        // Neither warning starts an activity, because the shadow's queue of started activities is
        // empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void multasDoResultadoAbremODetranDaPlaca() throws Exception {
        Apoio.iniciarServidor();
        Apoio.consultar(activity, "KFE", "2345");
        activity.findViewById(R.id.resultado_fab_multas).performClick();

        WebActivity web = abrirWeb(shadowOf(activity).getNextStartedActivity());
        assertEquals("KFE2345", web.getTitle().toString());
        // KFE falls in Pernambuco's letter range (see RegrasTest), so the address is PE's page,
        // which ends in placa=, followed by the joined plate.
        assertEquals(ConsultasResourses.carregaSiteDetran("PE", false) + "KFE2345", paginaCarregada(web));
    }

    @Test
    public void placaDeSantaCatarinaPedeORenavam() {
        // A plate whose state is set by hand, so no server lookup is involved.
        RetornoPlaca retorno = new RetornoPlaca("MAB5678");
        retorno.setUf("SC");
        ConsultasManager.ConsultarMultas(activity, retorno);
        WebActivity web = abrirWeb(shadowOf(activity).getNextStartedActivity());
        assertTrue(web.findViewById(R.id.web_layout_renavam).isShown());
        // Nothing loads yet: the RENAVAM form shows until a number is entered.
        assertNull(paginaCarregada(web));

        ((EditText) web.findViewById(R.id.web_edt_renavam)).setText("00123456789");
        web.findViewById(R.id.web_fab_consultar).performClick();
        // With true, the SC address is a format string that takes the plate and then the RENAVAM,
        // in that order.
        assertEquals(String.format(ConsultasResourses.carregaSiteDetran("SC", true), "MAB5678", "00123456789"), paginaCarregada(web));
        assertTrue(web.findViewById(R.id.web_webview).isShown());
    }

    @Test
    public void fipeAbreOAppInstaladoOuALoja() {
        // With no app installed under that package, the button goes to a store link; after
        // installPackage, the drawer entry launches that app's loading activity instead.
        activity.findViewById(R.id.resultado_fab_fipe).performClick();
        assertEquals("market://details?id=br.com.ljstudio.fipe", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo fipe = new PackageInfo();
        fipe.packageName = "br.com.ljstudio.fipe";
        shadowOf(activity.getPackageManager()).installPackage(fipe);
        menu(R.string.fipe);
        assertEquals("br.com.ljstudio.fipe.view.activity.LoadingActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void semLojaAbreAPaginaWeb() {
        // Only the web handles links here, as on a device without the store app.
        ComponentName navegador = new ComponentName("web.navegador", "web.navegador.Navegador");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(navegador);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(navegador, filtro);
        // From here on, startActivity fails for any intent that no registered activity resolves,
        // so only the https filter above can take a link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        menu(R.string.outros_apps);
        assertEquals(activity.getString(R.string.url_googleplaydev) + activity.getString(R.string.id_ljstudio), shadowOf(activity).getNextStartedActivity().getDataString());
        menu(R.string.avaliar);
        assertEquals(activity.getString(R.string.url_googleplay) + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void compartilharESair() {
        menu(R.string.compartilhe_app);
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps the send intent in a chooser, and the message text sits in the inner
        // intent stored under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.msg_compartilhe), envio.getStringExtra(Intent.EXTRA_TEXT));

        menu(R.string.sair);
        assertTrue(activity.isFinishing());
    }
}
