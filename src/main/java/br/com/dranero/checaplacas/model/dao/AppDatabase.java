/*
 * Room database holding only the history table, reached through historicoDao.
 */
package br.com.dranero.checaplacas.model.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import br.com.dranero.checaplacas.model.vo.HistoricoVo;

@Database(entities = {HistoricoVo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoricoDao historicoDao();
}
