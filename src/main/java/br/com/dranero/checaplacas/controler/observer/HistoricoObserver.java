package br.com.dranero.checaplacas.controler.observer;

import java.util.Observable;

/**
 * Tells every observer that Sistema.historico changed, so lists and menus built from it redraw.
 */
public class HistoricoObserver extends Observable {

    private static final HistoricoObserver instance = new HistoricoObserver();

    public static HistoricoObserver getInstance() {
        return instance;
    }

    public void setAtualizar(boolean atualizar) {
        // Needed, or notifyObservers skips; observers get atualizar as the Boolean argument.
        setChanged();
        notifyObservers(atualizar);
    }
}
