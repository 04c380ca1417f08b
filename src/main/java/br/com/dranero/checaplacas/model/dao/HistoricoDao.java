package br.com.dranero.checaplacas.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import br.com.dranero.checaplacas.model.vo.HistoricoVo;

import java.util.List;

@Dao
public abstract class HistoricoDao {

    /**
     * Newest lookup first.
     */
    @Query("SELECT * FROM historico ORDER BY id DESC")
    public abstract List<HistoricoVo> getAll();

    /**
     * An id of 0 counts as unset, so Room assigns the next one.
     */
    @Insert
    public abstract void insert(HistoricoVo historicoVo);

    /**
     * Removes the plate's row by its plate, since an entry made in this run still holds id 0.
     */
    public void delete(HistoricoVo historicoVo) {
        deletePorPlaca(historicoVo.getPlaca());
    }

    /**
     * Removes every row with that plate, duplicates included.
     */
    @Query("DELETE FROM historico WHERE placa = :placa")
    abstract void deletePorPlaca(String placa);

    @Query("DELETE FROM historico")
    public abstract void deleteAll();
}
