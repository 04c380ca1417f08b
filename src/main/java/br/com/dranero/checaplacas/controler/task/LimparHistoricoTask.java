package br.com.dranero.checaplacas.controler.task;

import android.app.Activity;
import android.os.AsyncTask;

import br.com.dranero.checaplacas.Sistema;
import br.com.dranero.checaplacas.controler.observer.HistoricoObserver;
import br.com.dranero.checaplacas.model.dao.AppDatabase;

/**
 * Empties the saved history, in the database and in Sistema.historico, off the main thread, then
 * tells HistoricoObserver so the list and the drawer redraw.
 */
public class LimparHistoricoTask extends AsyncTask<Void, Void, Boolean> {

    private Activity activity;

    public LimparHistoricoTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AppDatabase db = Sistema.db(activity);
        // Without a database only the in-memory list is emptied; the result is always true.
        if (db != null) {
            db.historicoDao().deleteAll();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Cleared here, on the main thread, where the list's adapter reads it.
        Sistema.historico.clear();
        // Sent after the clear so observers redraw from the empty list.
        HistoricoObserver.getInstance().setAtualizar(true);
    }
}
