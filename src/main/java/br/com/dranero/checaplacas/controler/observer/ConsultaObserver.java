package br.com.dranero.checaplacas.controler.observer;

import br.com.dranero.checaplacas.model.vo.RetornoPlaca;

import java.util.Observable;

/**
 * Holds the result of the current lookup; each change is told to every observer.
 */
public class ConsultaObserver extends Observable {

    private static final ConsultaObserver instance = new ConsultaObserver();

    private RetornoPlaca retornoPlaca;

    public static ConsultaObserver getInstance() {
        return instance;
    }

    public RetornoPlaca getRetornoPlaca() {
        return retornoPlaca;
    }

    public void setRetornoPlaca(RetornoPlaca retornoPlaca) {
        this.retornoPlaca = retornoPlaca;
        // Without setChanged, notifyObservers does nothing; observers run on the caller's thread
        // and read getRetornoPlaca, since no argument is passed.
        setChanged();
        notifyObservers();
    }
}
