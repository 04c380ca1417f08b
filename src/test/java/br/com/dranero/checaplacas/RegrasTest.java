/*
 * Pins down the rules beneath the plate lookup by calling them directly with sample inputs. It
 * covers the origin state from a plate's three letters and the licensing deadline from the state
 * and final digit. It also covers the DETRAN addresses, the state list and RetornoPlaca's
 * formatted strings. Only the origin check and the state list need an application context, which
 * Robolectric supplies.
 */
package br.com.dranero.checaplacas;

import android.content.Context;

import br.com.dranero.checaplacas.controler.consultas.ConsultasResourses;
import br.com.dranero.checaplacas.model.vo.RetornoPlaca;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that the lookup rests on: ConsultasResourses' ranges and tables, RetornoPlaca's forms. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Test
    public void ufDeOrigemPelasFaixasDeLetras() {
        Context c = RuntimeEnvironment.getApplication();
        // AAA and BEZ are both PR while BFA is SP, so a range boundary lies between BEZ and BFA.
        assertEquals("PARANÁ-PR", ConsultasResourses.retornaUfOrigem(c, "AAA"));
        assertEquals("PARANÁ-PR", ConsultasResourses.retornaUfOrigem(c, "BEZ"));
        assertEquals("SÃO PAULO-SP", ConsultasResourses.retornaUfOrigem(c, "BFA"));
        assertEquals("CEARÁ-CE", ConsultasResourses.retornaUfOrigem(c, "OZA"));
        assertEquals("PERNAMBUCO-PE", ConsultasResourses.retornaUfOrigem(c, "KFE"));
        assertEquals("SANTA CATARINA-SC", ConsultasResourses.retornaUfOrigem(c, "QHA"));
        assertEquals("AMAPÁ-AP", ConsultasResourses.retornaUfOrigem(c, "NFB"));
        // Blocked prefixes are refused in any case; other lower-case letters fall outside every range.
        assertEquals("PLACA INVÁLIDA", ConsultasResourses.retornaUfOrigem(c, "gay"));
        assertEquals("PLACA INVÁLIDA", ConsultasResourses.retornaUfOrigem(c, "abc"));
        // ZZZ lies past the end of every range.
        assertEquals("PLACA INVÁLIDA", ConsultasResourses.retornaUfOrigem(c, "ZZZ"));
    }

    @Test
    public void licenciamentoPeloEstadoEFinalDaPlaca() {
        // Lower-case state codes are accepted here, unlike lower-case plate letters above.
        assertEquals("ATÉ 15 DE DEZEMBRO", ConsultasResourses.retornaLicenciamento("sc", 0));
        assertEquals("ATÉ 31 DE DEZEMBRO", ConsultasResourses.retornaLicenciamento("RR", 0));
        assertEquals("ATÉ AGOSTO", ConsultasResourses.retornaLicenciamento("SP", 6));
        assertEquals("ATÉ 9 DE ABRIL", ConsultasResourses.retornaLicenciamento("PE", 2));
        assertEquals("ATÉ 31 DE JULHO", ConsultasResourses.retornaLicenciamento("PR", 4));
        // A final digit of 10, outside 0 to 9, gives an empty string.
        assertEquals("", ConsultasResourses.retornaLicenciamento("PR", 10));
    }

    @Test
    public void paginasDoDetranEListaDeEstados() {
        String renavam = ConsultasResourses.carregaSiteDetran("sc", true);
        // With true, the address takes the plate and then the RENAVAM as its two format arguments.
        assertTrue(String.format(renavam, "ABC1234", "99").endsWith("placa=ABC1234&renavam=99"));
        // An empty state code falls back to the plain SC page, even with the RENAVAM flag set.
        assertEquals(ConsultasResourses.carregaSiteDetran("SC", false), ConsultasResourses.carregaSiteDetran("", true));
        assertTrue(ConsultasResourses.carregaSiteDetran("PE", false).endsWith("placa="));

        List<String> ufs = ConsultasResourses.carregarUFs(RuntimeEnvironment.getApplication());
        // One placeholder plus 27 entries, each shaped as a name, a spaced dash and a two-letter
        // upper-case code.
        assertEquals(28, ufs.size());
        assertEquals("Selecione o estado", ufs.get(0));
        for (String uf : ufs.subList(1, ufs.size())) {
            assertTrue(uf, uf.matches(".+ - [A-Z]{2}"));
        }
    }

    @Test
    public void formasDaPlacaEDoAno() {
        RetornoPlaca retorno = new RetornoPlaca("ABC1234");
        assertEquals("ABC1234", retorno.getPlacaString());
        retorno.setTipoPlaca(RetornoPlaca.TIPO_TRADICIONAL);
        // Only the traditional type adds the dash after the three letters.
        assertEquals("ABC-1234", retorno.getPlacaString());

        retorno.setAno("");
        retorno.setAnoModelo("");
        // With both years empty the result is an empty string, not a lone slash.
        assertEquals("", retorno.getAnoModeloString());
        retorno.setAno("2012");
        retorno.setAnoModelo("2013");
        assertEquals("2012/2013", retorno.getAnoModeloString());

        retorno.setModelo("GOL");
        retorno.setCor("PRATA");
        assertEquals("GOL - PRATA", retorno.getVeiculo());
        retorno.setSituacao("SEM RESTRIÇÃO");
        retorno.setData("12/12/2026 08:00:00");
        // The first line holds the dashed plate and the situation, the second the model and model
        // year, the third the date; the colour is left out.
        assertEquals("ABC-1234 SEM RESTRIÇÃO\nGOL - 2013\n12/12/2026 08:00:00", retorno.toString());
        // A two-character plate gives an empty string.
        assertEquals("", new RetornoPlaca("AB").toString());
    }
}
