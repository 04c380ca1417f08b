/*
 * Checks the banner and interstitial ads and the purchase that removes them, through static state
 * in Sistema and the test hooks BillingClient exposes. Every test starts from Apoio.zerarEstado
 * and waits for tasks afterwards. The banner test builds MainActivity with create() only and steps
 * the main looper one task at a time. The other tests open the main screen, or go through
 * LoadingActivity with the local server running.
 */
package br.com.dranero.checaplacas;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads and the "remove ads" purchase, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class PropagandasECompraTest {

    @Before
    public void zerar() {
        Apoio.zerarEstado();
    }

    @After
    public void esperarTarefas() {
        Apoio.esperarTarefas();
    }

    private static MenuItem itemDaGaveta(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Returns null once the entry has been removed from the drawer, which the purchase test
        // checks.
        return Apoio.itemDoMenu(menu, main.getString(R.string.desativar_propagandas));
    }

    private static Menu menuDaBarra(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private static void novaConsulta(MainActivity main) throws Exception {
        // Runs a lookup and then the result's new-lookup button; the tests check the interstitial
        // and the lookup counter after this step.
        Apoio.consultar(main, "ABC", "1234");
        main.findViewById(R.id.resultado_fab_nova_consulta).performClick();
    }

    @Test
    public void bannerTentaGrandeDepoisSmartEEscondeAVaga() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        LinearLayout vaga = (LinearLayout) main.findViewById(R.id.content_main_propaganda);
        // Right after create(), the banner has the large size and is already the slot's first
        // child.
        assertEquals(AdSize.LARGE_BANNER, Sistema.mAdView.getAdSize());
        assertSame(Sistema.mAdView, vaga.getChildAt(0));

        ShadowLooper looper = shadowOf(getMainLooper());
        // Runs queued tasks one at a time and stops as soon as the size is no longer LARGE_BANNER,
        // so the state right after the switch can be checked. The isIdle guard ends the loop if
        // the queue drains first.
        while (Sistema.mAdView.getAdSize() == AdSize.LARGE_BANNER && !looper.isIdle()) {
            looper.runOneTask();
        }
        assertEquals(AdSize.SMART_BANNER, Sistema.mAdView.getAdSize());
        assertSame(vaga, Sistema.mAdView.getParent());
        assertEquals(View.VISIBLE, vaga.getVisibility());

        // Draining the rest of the queue ends with the slot hidden.
        Apoio.idle();
        assertEquals(View.GONE, vaga.getVisibility());
    }

    @Test
    public void novaConsultaMostraOInterstitialEZeraAContagem() throws Exception {
        Apoio.iniciarServidor();
        MainActivity main = Apoio.iniciarPeloLoading();
        assertTrue(Sistema.mInterstitial.isLoaded());
        // Replaces LoadingActivity's listener (which only loads the next ad) to see the showing.
        int[] aberturas = {0};
        Sistema.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                aberturas[0]++;
            }
        });

        novaConsulta(main);

        assertEquals(1, aberturas[0]);
        // Showing the interstitial sets the lookup counter back to zero.
        assertEquals(0, Sistema.numeroDeConsultas);
    }

    @Test
    public void removerPropagandasNaGavetaENoMenuTerminaSemCompra() {
        MainActivity main = Apoio.abrirMain();

        main.onNavigationItemSelected(itemDaGaveta(main));
        Apoio.idle();
        menuDaBarra(main).performIdentifierAction(R.id.action_remover_ads, 0);
        Apoio.idle();

        // Both entry points start a purchase flow for no_add and neither completes, so the flag
        // stays false and both entries remain.
        assertEquals(Arrays.asList("no_add", "no_add"), BillingClient.fluxosDeTeste());
        assertFalse(Sistema.pagouRemoverAds);
        assertNotNull(itemDaGaveta(main));
        assertNotNull(menuDaBarra(main).findItem(R.id.action_remover_ads));
    }

    @Test
    public void compraNoAddTiraAsEntradasEOInterstitialEValeNoProximoInicio() throws Exception {
        MainActivity main = Apoio.abrirMain();

        // Reports a completed no_add purchase through the test hook; after idling, the flag is set
        // and both remove-ads entries are gone.
        BillingClient.registrarCompraDeTeste("no_add");
        Apoio.idle();

        assertTrue(Sistema.pagouRemoverAds);
        assertNull(itemDaGaveta(main));
        assertNull(menuDaBarra(main).findItem(R.id.action_remover_ads));

        // Next start: a new process, so the flag is false until LoadingActivity reads the purchase.
        Sistema.pagouRemoverAds = false;
        Apoio.iniciarServidor();
        MainActivity outra = Apoio.iniciarPeloLoading();
        assertTrue(Sistema.pagouRemoverAds);
        assertTrue(Sistema.mInterstitial.isLoaded());

        novaConsulta(outra);

        // No interstitial is shown after a paid start, so the counter keeps counting instead of
        // resetting.
        assertEquals(2, Sistema.numeroDeConsultas);
        assertFalse(Sistema.mostrarInterstitial());
    }
}
