package br.com.dranero.checaplacas.model.vo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * One saved lookup: the lookup's result, stored in the "historico" table. The id grows with each
 * insert, so the newest lookup has the highest one.
 */
@Entity(tableName = "historico")
public class HistoricoVo extends RetornoPlaca {

    @PrimaryKey(autoGenerate = true)
    private int id;

    public HistoricoVo() {
    }

    /**
     * Copies field by field, so a field later added to RetornoPlaca is lost here unless it is also
     * copied.
     */
    @Ignore
    public HistoricoVo(RetornoPlaca retorno) {
        setCodigoRetorno(retorno.getCodigoRetorno());
        setMensagemRetorno(retorno.getMensagemRetorno());
        setPlaca(retorno.getPlaca());
        setMarca(retorno.getMarca());
        setModelo(retorno.getModelo());
        setAnoModelo(retorno.getAnoModelo());
        setAno(retorno.getAno());
        setCor(retorno.getCor());
        setCombustivel(retorno.getCombustivel());
        setChassi(retorno.getChassi());
        setObservacao(retorno.getObservacao());
        setData(retorno.getData());
        setSituacao(retorno.getSituacao());
        setUf(retorno.getUf());
        setUfOrigem(retorno.getUfOrigem());
        setCidade(retorno.getCidade());
        setLicenciamento(retorno.getLicenciamento());
        setCodigoSituacao(retorno.getCodigoSituacao());
        setTipoPlaca(retorno.getTipoPlaca());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
