package br.com.dranero.checaplacas.controler.observer;

import br.com.dranero.checaplacas.model.vo.HistoricoVo;

import java.util.Observable;

/**
 * Holds the history entry to look up again, or null to reset the lookup form; each change is told
 * to every observer.
 */
public class NovaConsultaObserver extends Observable {

    private static final NovaConsultaObserver instance = new NovaConsultaObserver();

    private HistoricoVo historico;

    public static NovaConsultaObserver getInstance() {
        return instance;
    }

    public HistoricoVo getHistorico() {
        return historico;
    }

    public void setHistorico(HistoricoVo historico) {
        // Notifies even when the same entry or null is set again; observers read the entry through
        // getHistorico.
        this.historico = historico;
        setChanged();
        notifyObservers();
    }
}
