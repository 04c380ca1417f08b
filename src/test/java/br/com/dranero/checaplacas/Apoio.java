package br.com.dranero.checaplacas;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dranero.checaplacas.controler.observer.ConsultaObserver;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.controler.observer.NovaConsultaObserver;
import br.com.dranero.checaplacas.view.activity.LoadingActivity;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: state reset, the lookup server stand-in, waiting for the app's tasks. */
public final class Apoio {

    public static final int PORTA = 8089;
    private static Process servidor;

    /** Resets the process-wide state that outlives one test's application. */
    public static void zerarEstado() {
        Sistema.historico = new ArrayList<>();
        Sistema.placaMercosul = true;
        Sistema.pagouRemoverAds = false;
        Sistema.mAdView = null;
        Sistema.mInterstitial = null;
        Sistema.numeroDeConsultas = 1;
        Sistema.resultadoAberto = false;
        Sistema.setAppDatabase(null);
        Sistema.application = RuntimeEnvironment.getApplication();
        // The observers are singletons, so activities from earlier tests would otherwise still be
        // notified.
        ConsultaObserver.getInstance().deleteObservers();
        HistoricoObserver.getInstance().deleteObservers();
        NovaConsultaObserver.getInstance().deleteObservers();
        BillingClient.limparComprasDeTeste();
    }

    /**
     * Waits for the app's background tasks (lookup, history, loading) and runs what they post to the
     * main looper, again for any task that this starts, so that none outlives its test. For @After.
     */
    public static void esperarTarefas() {
        while (true) {
            // A no-op task; the serial executor runs it only after every task queued before it, so
            // get returns once those are done.
            FutureTask<Void> tarefasAnteriores = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(tarefasAnteriores);
            try {
                tarefasAnteriores.get(30, TimeUnit.SECONDS);
            } catch (Exception e) {
                // Waiting over 30 s fails the test.
                throw new AssertionError(e);
            }
            if (shadowOf(getMainLooper()).isIdle()) {
                return;
            }
            // Runs what the finished tasks posted, such as onPostExecute, which can queue more
            // tasks, so the loop checks again.
            idle();
        }
    }

    public static MainActivity abrirMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app at its splash, which opens the main screen once its task is done. */
    public static MainActivity iniciarPeloLoading() throws Exception {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // One-slot holder, since the lambda can only capture effectively final locals;
        // getNextStartedActivity hands each intent out once.
        Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = shadowOf(loading.get()).getNextStartedActivity()) != null);
        loading.destroy(); // finished, as Android would
        // Started with the splash's intent so its extras reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, proxima[0]).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void esperar(Callable<Boolean> condicao) throws Exception {
        long fim = System.currentTimeMillis() + 30000;
        // The condition is checked before any wait, so one already true returns at once; fail
        // throws, which ends the loop.
        while (!condicao.call()) {
            if (System.currentTimeMillis() > fim) {
                fail("a condição não se cumpriu a tempo");
            }
            Thread.sleep(50);
            idle();
        }
    }

    /** Types the plate on the plate page, presses search and waits for the loading dialog to close. */
    public static void consultar(MainActivity activity, String letras, String numeros) throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_placas_edt_letras)).setText(letras);
        ((EditText) activity.findViewById(R.id.fragment_placas_edt_numeros)).setText(numeros);
        activity.findViewById(R.id.fragment_placas_fab_consultar).performClick();
        // Taken right after the click, while it is still the loading dialog; a later alert would
        // replace the latest dialog.
        final Dialog carregando = ShadowDialog.getLatestDialog();
        esperar(() -> !carregando.isShowing());
    }

    /** The drawer's or a menu's item with that title, looked up in submenus too; null if none. */
    public static MenuItem itemDoMenu(Menu menu, CharSequence titulo) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (titulo.toString().equals(String.valueOf(item.getTitle()))) {
                return item;
            }
            // Depth-first: the item's own title is tried before its submenu.
            MenuItem noSubmenu = item.hasSubMenu() ? itemDoMenu(item.getSubMenu(), titulo) : null;
            if (noSubmenu != null) {
                return noSubmenu;
            }
        }
        return null;
    }

    public static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /** Starts the lookup server stand-in (stubs/servidor) unless it is already answering. */
    public static void iniciarServidor() throws Exception {
        // Reused when the port already answers, as after an earlier test class.
        if (servidorAtende()) {
            return;
        }
        // Same JVM as the tests; the .java file runs straight from source, and its output goes to
        // the test log.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        servidor = new ProcessBuilder(java, "stubs/servidor/ServidorPlacas.java", String.valueOf(PORTA))
                .inheritIO().start();
        // Stops the server when the test JVM exits, even if no test called pararServidor.
        Runtime.getRuntime().addShutdownHook(new Thread(Apoio::pararServidor));
        esperar(Apoio::servidorAtende);
    }

    public static void pararServidor() {
        // Only a server started here is stopped; waitFor keeps the port from still answering at
        // the next check.
        if (servidor != null) {
            servidor.destroy();
            try {
                servidor.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            servidor = null;
        }
    }

    private static boolean servidorAtende() {
        try (Socket socket = new Socket("localhost", PORTA)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
