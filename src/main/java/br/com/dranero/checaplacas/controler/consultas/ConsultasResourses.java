/*
 * Maps vehicle plate letters to a state, state codes to licensing deadlines and to a state traffic
 * department web address, and builds the list of states for a selection control. Every method is
 * static and reads no shared state, so they can be called in any order. retornaUfOrigem compares
 * its input against fixed letter ranges and returns either a string resource or a literal name.
 * retornaLicenciamento and carregaSiteDetran instead expect a bare two-letter code such as "SP",
 * and match it case-insensitively. carregarUFs ends each entry with that two-letter code after " -
 * ". The literal names from retornaUfOrigem end with it after "-".
 */
package br.com.dranero.checaplacas.controler.consultas;

import android.content.Context;

import br.com.dranero.checaplacas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static lookup methods and has no fields. Nothing is cached between calls, and each
 * call rebuilds or recomputes its result from the literals written in the code.
 */
public class ConsultasResourses {

    /**
     * Walks one long if / else-if chain of inclusive ranges built from String.compareTo, and
     * returns at the first range that matches. The order of the branches therefore decides the
     * answer for any value covered by more than one range. compareTo compares UTF-16 code units
     * one at a time and is case-sensitive. When a string shares the same leading characters as a
     * bound but is longer, it compares as greater than that bound, so "BEZ1" is above "BEZ". The
     * Context is used only to read string resources. A null plate string throws a
     * NullPointerException on the first equalsIgnoreCase call.
     */
    public static String retornaUfOrigem(Context c, String placaSemCamposEspeciais) {
        // GAY e HIV são sempre tratadas como placa inválida
        if (placaSemCamposEspeciais.equalsIgnoreCase("GAY") || placaSemCamposEspeciais.equalsIgnoreCase("HIV")) {
            // These two values are checked before any range because both would otherwise match
            // one. "GAY" lies inside BFA–GKI: at index 0, 'G' equals 'G'? No, "GAY" vs "GKI"
            // differs at index 1, and 'A' < 'K', so the value would return São Paulo. "HIV" lies
            // inside GKJ–HOK, since 'H' > 'G' and then 'I' < 'O', so it would return Minas Gerais.
            // Unlike the ranges, this check ignores case, so "gay" is caught here too.
            return c.getString(R.string.placa_invalida);
        }
        // Paraná
        if ((placaSemCamposEspeciais.compareTo("AAA") >= 0 && placaSemCamposEspeciais.compareTo("BEZ") <= 0)) {
            return c.getString(R.string.parana_pr);
        }
        // São Paulo
        else if ((placaSemCamposEspeciais.compareTo("BFA") >= 0 && placaSemCamposEspeciais.compareTo("GKI") <= 0)) {
            return c.getString(R.string.sao_paulo_sp);
        }
        // Minas Gerais
        else if ((placaSemCamposEspeciais.compareTo("GKJ") >= 0 && placaSemCamposEspeciais.compareTo("HOK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NXX") >= 0 && placaSemCamposEspeciais.compareTo("NYG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OLO") >= 0 && placaSemCamposEspeciais.compareTo("OMH") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OOV") >= 0 && placaSemCamposEspeciais.compareTo("ORC") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OWH") >= 0 && placaSemCamposEspeciais.compareTo("OXK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PUA") >= 0 && placaSemCamposEspeciais.compareTo("PZZ") <= 0)) {
            // Any of six disjoint ranges leads here. For example, "NXZ" is above "NXX" ('Z' > 'X'
            // at index 2) and below "NYG" ('X' < 'Y' at index 1), so it matches the second range.
            // The earlier Paraná and São Paulo ranges never start with N, so it cannot match
            // before this branch.
            return c.getString(R.string.minas_gerais_mg);
        }
        // Maranhão
        else if ((placaSemCamposEspeciais.compareTo("HOL") >= 0 && placaSemCamposEspeciais.compareTo("HQE") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NHA") >= 0 && placaSemCamposEspeciais.compareTo("NHT") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NMP") >= 0 && placaSemCamposEspeciais.compareTo("NNI") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NWS") >= 0 && placaSemCamposEspeciais.compareTo("NXQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OIR") >= 0 && placaSemCamposEspeciais.compareTo("OJQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXQ") >= 0 && placaSemCamposEspeciais.compareTo("OXZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PSA") >= 0 && placaSemCamposEspeciais.compareTo("PTZ") <= 0)) {
            // The first range starts at "HOL", directly after the Minas Gerais bound "HOK". The
            // other six ranges are scattered through the N, O and P prefixes.
            return c.getString(R.string.maranhao_ma);
        }
        // Mato Grosso do Sul
        else if ((placaSemCamposEspeciais.compareTo("HQF") >= 0 && placaSemCamposEspeciais.compareTo("HTW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NRF") >= 0 && placaSemCamposEspeciais.compareTo("NSD") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OOG") >= 0 && placaSemCamposEspeciais.compareTo("OOU") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QAA") >= 0 && placaSemCamposEspeciais.compareTo("QAZ") <= 0)) {
            // Besides the H, N and O ranges, this branch also covers the whole QAA–QAZ block. That
            // means every value made of "QA" followed by an uppercase letter.
            return c.getString(R.string.mato_grosso_do_sul_ms);
        }
        // Ceará
        else if ((placaSemCamposEspeciais.compareTo("HTX") >= 0 && placaSemCamposEspeciais.compareTo("HZA") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NQL") >= 0 && placaSemCamposEspeciais.compareTo("NRE") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NUM") >= 0 && placaSemCamposEspeciais.compareTo("NVF") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OCB") >= 0 && placaSemCamposEspeciais.compareTo("OCU") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OHX") >= 0 && placaSemCamposEspeciais.compareTo("OIQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("ORN") >= 0 && placaSemCamposEspeciais.compareTo("OSV") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OZA") >= 0 && placaSemCamposEspeciais.compareTo("OZA") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PMA") >= 0 && placaSemCamposEspeciais.compareTo("POZ") <= 0)) {
            // Where a range has equal bounds, as in "OZA" to "OZA", it accepts exactly that one
            // string. This is because compareTo ≥ 0 and ≤ 0 together mean it returns 0.
            return c.getString(R.string.ceara_ce);
        }
        // Sergipe
        else if ((placaSemCamposEspeciais.compareTo("HZB") >= 0 && placaSemCamposEspeciais.compareTo("IAP") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NVG") >= 0 && placaSemCamposEspeciais.compareTo("NVN") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OEJ") >= 0 && placaSemCamposEspeciais.compareTo("OES") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OZB") >= 0 && placaSemCamposEspeciais.compareTo("OZB") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QKN") >= 0 && placaSemCamposEspeciais.compareTo("QKZ") <= 0)) {
            // "OZB" to "OZB" is a one-value range in the same way. Together with "OZA" just above,
            // and the Bahia range "OZC" to "OZV" below, it splits the OZ prefix letter by letter.
            return c.getString(R.string.sergipe_se);
        }
        // Rio Grande do Sul
        else if ((placaSemCamposEspeciais.compareTo("IAQ") >= 0 && placaSemCamposEspeciais.compareTo("JDO") <= 0)) {
            // Covers one continuous span, IAQ–JDO. It starts right after the Sergipe bound "IAP"
            // and ends right before the Distrito Federal bound "JDP".
            return c.getString(R.string.rio_grande_do_sul_rs);
        }
        // Distrito Federal
        else if ((placaSemCamposEspeciais.compareTo("JDP") >= 0 && placaSemCamposEspeciais.compareTo("JKR") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVM") >= 0 && placaSemCamposEspeciais.compareTo("OVV") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OZW") >= 0 && placaSemCamposEspeciais.compareTo("PBZ") <= 0)) {
            // The third range, OZW–PBZ, crosses from the O prefix into the P prefix. So "PAA"
            // matches here, because it is above "OZW" ('P' > 'O') and below "PBZ" ('A' < 'B').
            return c.getString(R.string.distrito_federal_df);
        }
        // Bahia
        else if ((placaSemCamposEspeciais.compareTo("JKS") >= 0 && placaSemCamposEspeciais.compareTo("JSZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NTD") >= 0 && placaSemCamposEspeciais.compareTo("NTW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NYH") >= 0 && placaSemCamposEspeciais.compareTo("NZZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OKI") >= 0 && placaSemCamposEspeciais.compareTo("OLG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OUF") >= 0 && placaSemCamposEspeciais.compareTo("OVD") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OZC") >= 0 && placaSemCamposEspeciais.compareTo("OZV") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PJA") >= 0 && placaSemCamposEspeciais.compareTo("PLZ") <= 0)) {
            // Seven ranges are included. Among them OZC–OZV fills the OZ letters between the
            // single-value Sergipe "OZB" and the Distrito Federal start "OZW".
            return c.getString(R.string.bahia_ba);
        }
        // Para
        else if ((placaSemCamposEspeciais.compareTo("JTA") >= 0 && placaSemCamposEspeciais.compareTo("JWE") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NSE") >= 0 && placaSemCamposEspeciais.compareTo("NTC") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OBT") >= 0 && placaSemCamposEspeciais.compareTo("OCA") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OFI") >= 0 && placaSemCamposEspeciais.compareTo("OFW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OSW") >= 0 && placaSemCamposEspeciais.compareTo("OTZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QDA") >= 0 && placaSemCamposEspeciais.compareTo("QEZ") <= 0)) {
            // The last range, QDA–QEZ, covers two whole second-letter blocks, QD and QE.
            return c.getString(R.string.para_pa);
        }
        // Amazonas
        else if ((placaSemCamposEspeciais.compareTo("JWF") >= 0 && placaSemCamposEspeciais.compareTo("JXY") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NOI") >= 0 && placaSemCamposEspeciais.compareTo("NPB") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OAA") >= 0 && placaSemCamposEspeciais.compareTo("OAO") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXM") >= 0 && placaSemCamposEspeciais.compareTo("OXM") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PHA") >= 0 && placaSemCamposEspeciais.compareTo("PHZ") <= 0)) {
            // "OXM" to "OXM" matches only that exact string. The neighbouring single values "OXL",
            // "OXN", "OXO" and "OXP" belong to other branches further down.
            return c.getString(R.string.amazonas_am);
        }
        // Mato Grosso
        else if ((placaSemCamposEspeciais.compareTo("JXZ") >= 0 && placaSemCamposEspeciais.compareTo("KAU") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NIY") >= 0 && placaSemCamposEspeciais.compareTo("NJW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NPC") >= 0 && placaSemCamposEspeciais.compareTo("NPQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NTX") >= 0 && placaSemCamposEspeciais.compareTo("NUG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OAP") >= 0 && placaSemCamposEspeciais.compareTo("OBS") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QBA") >= 0 && placaSemCamposEspeciais.compareTo("QCZ") <= 0)) {
            // Six ranges are included. QBA–QCZ sits directly after the Mato Grosso do Sul block
            // QAA–QAZ.
            return c.getString(R.string.mato_grosso_mt);
        }
         // Goiás
        else if ((placaSemCamposEspeciais.compareTo("KAV") >= 0 && placaSemCamposEspeciais.compareTo("KFC") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NFC") >= 0 && placaSemCamposEspeciais.compareTo("NGZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NJX") >= 0 && placaSemCamposEspeciais.compareTo("NLU") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NVO") >= 0 && placaSemCamposEspeciais.compareTo("NWR") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OGH") >= 0 && placaSemCamposEspeciais.compareTo("OHA") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OMI") >= 0 && placaSemCamposEspeciais.compareTo("OOF") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PQA") >= 0 && placaSemCamposEspeciais.compareTo("PRZ") <= 0)) {
            // Each of the seven ranges is tested in this fixed position. A value they cover that
            // was already matched by an earlier branch never reaches this one.
            return c.getString(R.string.goias_go);
        }
        // Pernambuco
        else if ((placaSemCamposEspeciais.compareTo("KFD") >= 0 && placaSemCamposEspeciais.compareTo("KME") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NXU") >= 0 && placaSemCamposEspeciais.compareTo("NXW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OYL") >= 0 && placaSemCamposEspeciais.compareTo("OYZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PCA") >= 0 && placaSemCamposEspeciais.compareTo("PED") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PEE") >= 0 && placaSemCamposEspeciais.compareTo("PFQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PFR") >= 0 && placaSemCamposEspeciais.compareTo("PGK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PGL") >= 0 && placaSemCamposEspeciais.compareTo("PGU") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PGV") >= 0 && placaSemCamposEspeciais.compareTo("PGZ") <= 0)) {
            // Returns a literal text instead of a resource lookup, so this name does not follow
            // the app's string resources. The five P ranges meet end to end: PED/PEE, PFQ/PFR,
            // PGK/PGL and PGU/PGV. Together they accept every value from "PCA" through "PGZ".
            return "PERNAMBUCO-PE";
        }

       // Rio de Janeiro
        else if ((placaSemCamposEspeciais.compareTo("KMF") >= 0 && placaSemCamposEspeciais.compareTo("LVE") <= 0) ||
                (placaSemCamposEspeciais.compareTo("RIO") >= 0 && placaSemCamposEspeciais.compareTo("RKV") <= 0)) {
            // Also a literal text. The second range starts exactly at "RIO" and ends at "RKV", so
            // "RIO" itself matches through its lower bound.
            return "RIO DE JANEIRO-RJ";
        }
        // Piauí
        else if ((placaSemCamposEspeciais.compareTo("LFV") >= 0 && placaSemCamposEspeciais.compareTo("LWQ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NHU") >= 0 && placaSemCamposEspeciais.compareTo("NIX") <= 0) ||
                (placaSemCamposEspeciais.compareTo("ODU") >= 0 && placaSemCamposEspeciais.compareTo("OEI") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OUA") >= 0 && placaSemCamposEspeciais.compareTo("OUE") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVW") >= 0 && placaSemCamposEspeciais.compareTo("OVY") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PIA") >= 0 && placaSemCamposEspeciais.compareTo("PIZ") <= 0)) {
            // Reached only by values that no earlier branch claimed, because the chain stops at
            // the first match.
            return c.getString(R.string.piaui_pi);
        }

        //Santa Catarina
        else if ((placaSemCamposEspeciais.compareTo("LWR") >= 0 && placaSemCamposEspeciais.compareTo("MMM") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OKD") >= 0 && placaSemCamposEspeciais.compareTo("OKH") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QHA") >= 0 && placaSemCamposEspeciais.compareTo("QJZ") <= 0)) {
            // Literal text, like the Pernambuco and Rio de Janeiro branches. The three ranges are
            // LWR–MMM, OKD–OKH and the block QHA–QJZ.
            return "SANTA CATARINA-SC";
        }
        //Paraíba
        else if ((placaSemCamposEspeciais.compareTo("MMN") >= 0 && placaSemCamposEspeciais.compareTo("MOW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NPR") >= 0 && placaSemCamposEspeciais.compareTo("NQK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OET") >= 0 && placaSemCamposEspeciais.compareTo("OFH") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OFX") >= 0 && placaSemCamposEspeciais.compareTo("OGG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXO") >= 0 && placaSemCamposEspeciais.compareTo("OXO") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QFA") >= 0 && placaSemCamposEspeciais.compareTo("QFZ") <= 0)) {
            // "OXO" to "OXO" accepts only that exact string. QFA–QFZ covers the whole QF block.
            return c.getString(R.string.paraiba_pb);
        } else if ((placaSemCamposEspeciais.compareTo("MOX") >= 0 && placaSemCamposEspeciais.compareTo("MTZ") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OCV") >= 0 && placaSemCamposEspeciais.compareTo("ODT") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVE") >= 0 && placaSemCamposEspeciais.compareTo("OVF") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVH") >= 0 && placaSemCamposEspeciais.compareTo("OVL") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OYD") >= 0 && placaSemCamposEspeciais.compareTo("OYK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("PPA") >= 0 && placaSemCamposEspeciais.compareTo("PPZ") <= 0)) {
            // This branch has no label comment. It returns the espirito_santo_es resource for six
            // ranges. "OVE" to "OVF" and "OVH" to "OVL" leave out "OVG", which is matched later by
            // the branch that returns "ACRE-AC".
            return c.getString(R.string.espirito_santo_es);
        } else if ((placaSemCamposEspeciais.compareTo("MUA") >= 0 && placaSemCamposEspeciais.compareTo("MVK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NLV") >= 0 && placaSemCamposEspeciais.compareTo("NMO") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OHB") >= 0 && placaSemCamposEspeciais.compareTo("OHK") <= 0) ||
                (placaSemCamposEspeciais.compareTo("ORD") >= 0 && placaSemCamposEspeciais.compareTo("ORM") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXN") >= 0 && placaSemCamposEspeciais.compareTo("OXN") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QLA") >= 0 && placaSemCamposEspeciais.compareTo("QLM") <= 0)) {
            // Literal text. "OXN" to "OXN" is a single-value range, and QLA–QLM covers the first
            // half of the QL block.
            return "ALAGOAS-AL";
        } else if ((placaSemCamposEspeciais.compareTo("MVL") >= 0 && placaSemCamposEspeciais.compareTo("MXG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OLH") >= 0 && placaSemCamposEspeciais.compareTo("OLN") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OYA") >= 0 && placaSemCamposEspeciais.compareTo("OYC") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QKA") >= 0 && placaSemCamposEspeciais.compareTo("QKM") <= 0)) {
            // Literal text. QKA–QKM stops at "QKM" because "QKN" starts the Sergipe range.
            return "TOCANTINS-TO";
        } else if ((placaSemCamposEspeciais.compareTo("MXH") >= 0 && placaSemCamposEspeciais.compareTo("MZM") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NNJ") >= 0 && placaSemCamposEspeciais.compareTo("NOH") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OJR") >= 0 && placaSemCamposEspeciais.compareTo("OKC") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVZ") >= 0 && placaSemCamposEspeciais.compareTo("OWG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QGA") >= 0 && placaSemCamposEspeciais.compareTo("QGZ") <= 0)) {
            // Literal text. OVZ–OWG starts right after the Piauí range ending at "OVY".
            return "RIO GRANDE DO NORTE-RN";
        } else if ((placaSemCamposEspeciais.compareTo("MZN") >= 0 && placaSemCamposEspeciais.compareTo("NAG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NXR") >= 0 && placaSemCamposEspeciais.compareTo("NXT") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OVG") >= 0 && placaSemCamposEspeciais.compareTo("OVG") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXP") >= 0 && placaSemCamposEspeciais.compareTo("OXP") <= 0) ||
                (placaSemCamposEspeciais.compareTo("QLU") >= 0 && placaSemCamposEspeciais.compareTo("QLZ") <= 0)) {
            // Literal text. The single values "OVG" and "OXP" each match only themselves. QLU–QLZ
            // takes the tail of the QL block.
            return "ACRE-AC";
        } else if ((placaSemCamposEspeciais.compareTo("NAH") >= 0 && placaSemCamposEspeciais.compareTo("NBA") <= 0) ||
                (placaSemCamposEspeciais.compareTo("NUH") >= 0 && placaSemCamposEspeciais.compareTo("NUL") <= 0)) {
            // Literal text, with two ranges, NAH–NBA and NUH–NUL.
            return "RORAIMA-RR";
        } else if ((placaSemCamposEspeciais.compareTo("NBB") >= 0 && placaSemCamposEspeciais.compareTo("NEH") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OHL") >= 0 && placaSemCamposEspeciais.compareTo("OHW") <= 0) ||
                (placaSemCamposEspeciais.compareTo("OXL") >= 0 && placaSemCamposEspeciais.compareTo("OXL") <= 0)) {
            // Returns the rondonia_ro resource. NBB–NEH starts directly after the "NBA" bound of
            // the previous branch.
            return c.getString(R.string.rondonia_ro);
        } else if ((placaSemCamposEspeciais.compareTo("NEI") >= 0 && placaSemCamposEspeciais.compareTo("NFB") <= 0)) {
            // A single range, NEI–NFB, returns the amapa_ap resource. It ends just before the
            // Goiás bound "NFC".
            return c.getString(R.string.amapa_ap);
        } else {
            // Reached by any value outside every range above. Lowercase input always lands here,
            // because every bound starts with an uppercase letter: 'a' (97) is above 'Z' (90), so
            // "abc" exceeds every upper bound. An empty string or a value starting with a digit
            // compares below "AAA" and also lands here.
            return c.getString(R.string.placa_invalida);
        }
    }

    /**
     * Returns the licensing deadline text for a state code and a digit 0–9, case-insensitively on
     * the state. The digit selects the case within each state's table. Any finalPlaca outside
     * 0..9 matches no case, so mesFinal stays empty and an empty string is returned. A null uf
     * throws a NullPointerException on the first comparison. A state without its own branch uses
     * the default table at the end.
     */
    public static String retornaLicenciamento(String uf, int finalPlaca) {
        String mesFinal = "";
        if (uf.equalsIgnoreCase("SP")) {
            // In this table, digit 0 gets the latest deadline, December. Digits 1 to 9 run from
            // April to November, and 5 and 6 share August.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até dezembro";
                    break;
                case 1:
                    mesFinal= "até abril";
                    break;
                case 2:
                    mesFinal= "até maio";
                    break;
                case 3:
                    mesFinal= "até junho";
                    break;
                case 4:
                    mesFinal= "até julho";
                    break;
                case 5:
                    mesFinal= "até agosto";
                    break;
                case 6:
                    mesFinal= "até agosto";
                    break;
                case 7:
                    mesFinal= "até setembro";
                    break;
                case 8:
                    mesFinal= "até outubro";
                    break;
                case 9:
                    mesFinal= "até novembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("RR") ||
                uf.equalsIgnoreCase("SC")) {
            // RR and SC share one table. The only state-dependent entry is case 0, which tests uf
            // again.
            switch (finalPlaca) {
                case 0:
                    // With uf "sc" or "SC" the ternary picks the 15th. With "RR" or "rr" it picks
                    // the 31st. The other nine digits give the same text for both states.
                    mesFinal= uf.equalsIgnoreCase("SC") ? "até 15 de dezembro" : "até 31 de dezembro";
                    break;
                case 1:
                    mesFinal= "até 31 de março";
                    break;
                case 2:
                    mesFinal= "até 30 de abril";
                    break;
                case 3:
                    mesFinal= "até 31 de maio";
                    break;
                case 4:
                    mesFinal= "até 30 de junho";
                    break;
                case 5:
                    mesFinal= "até 31 de julho";
                    break;
                case 6:
                    mesFinal= "até 31 de agosto";
                    break;
                case 7:
                    mesFinal= "até 30 de setembro";
                    break;
                case 8:
                    mesFinal= "até 31 de outubro";
                    break;
                case 9:
                    mesFinal= "até 30 de novembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("AM")) {
            // Holds the same ten values as the SP table, but as a separate copy, so editing one
            // table leaves the other unchanged.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até dezembro";
                    break;
                case 1:
                    mesFinal= "até abril";
                    break;
                case 2:
                    mesFinal= "até maio";
                    break;
                case 3:
                    mesFinal= "até junho";
                    break;
                case 4:
                    mesFinal= "até julho";
                    break;
                case 5:
                    mesFinal= "até agosto";
                    break;
                case 6:
                    mesFinal= "até agosto";
                    break;
                case 7:
                    mesFinal= "até setembro";
                    break;
                case 8:
                    mesFinal= "até outubro";
                    break;
                case 9:
                    mesFinal= "até novembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("PE")) {
            // Every deadline in this table falls in April. Digits are paired as 1–2, 3–4, 5–6 and
            // 7–8, and digits 0 and 9 share the last date, the 30th.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 30 de abril";
                    break;
                case 1:
                    mesFinal= "até 9 de abril";
                    break;
                case 2:
                    mesFinal= "até 9 de abril";
                    break;
                case 3:
                    mesFinal= "até 13 de abril";
                    break;
                case 4:
                    mesFinal= "até 13 de abril";
                    break;
                case 5:
                    mesFinal= "até 19 de abril";
                    break;
                case 6:
                    mesFinal= "até 19 de abril";
                    break;
                case 7:
                    mesFinal= "até 24 de abril";
                    break;
                case 8:
                    mesFinal= "até 24 de abril";
                    break;
                case 9:
                    mesFinal= "até 30 de abril";
                    break;
            }
        } else if (uf.equalsIgnoreCase("MS")) {
            // Digits 1 and 2 share April, 4 and 5 share June, and 7 and 8 share August. Digit 0
            // gets the last month, October.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até outubro";
                    break;
                case 1:
                    mesFinal= "até abril";
                    break;
                case 2:
                    mesFinal= "até abril";
                    break;
                case 3:
                    mesFinal= "até maio";
                    break;
                case 4:
                    mesFinal= "até junho";
                    break;
                case 5:
                    mesFinal= "até junho";
                    break;
                case 6:
                    mesFinal= "até julho";
                    break;
                case 7:
                    mesFinal= "até agosto";
                    break;
                case 8:
                    mesFinal= "até agosto";
                    break;
                case 9:
                    mesFinal= "até setembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("MT") ||
                uf.equalsIgnoreCase("PI")) {
            // MT and PI share this table. It words each deadline as the last business day of a
            // month instead of "até", and runs from January for digit 1 to October for digit 0.
            // After the final upper-casing, case 0 reads "ÚLTIMO DIA ÚTIL DE OUTUBRO", because the
            // accented letters are upper-cased too.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "Último dia útil de outubro";
                    break;
                case 1:
                    mesFinal= "Último dia útil de janeiro";
                    break;
                case 2:
                    mesFinal= "Último dia útil de fevereiro";
                    break;
                case 3:
                    mesFinal= "Último dia útil de março";
                    break;
                case 4:
                    mesFinal= "Último dia útil de abril";
                    break;
                case 5:
                    mesFinal= "Último dia útil de maio";
                    break;
                case 6:
                    mesFinal= "Último dia útil de junho";
                    break;
                case 7:
                    mesFinal= "Último dia útil de julho";
                    break;
                case 8:
                    mesFinal= "Último dia útil de agosto";
                    break;
                case 9:
                    mesFinal= "Último dia útil de setembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("AC")) {
            // Case 8 writes the month with a capital letter, while the rest use lowercase. Because
            // the result is upper-cased before returning, both forms produce the same output.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 31 de outubro";
                    break;
                case 1:
                    mesFinal= "até 29 de março";
                    break;
                case 2:
                    mesFinal= "até 29 de março";
                    break;
                case 3:
                    mesFinal= "até 30 de abril";
                    break;
                case 4:
                    mesFinal= "até 30 de abril";
                    break;
                case 5:
                    mesFinal= "até 30 de maio";
                    break;
                case 6:
                    mesFinal= "até 30 de junho";
                    break;
                case 7:
                    mesFinal= "até 31 de julho";
                    break;
                case 8:
                    mesFinal= "até 31 de Agosto";
                    break;
                case 9:
                    mesFinal= "até 28 de setembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("AL")) {
            // Digits are paired in this table, with 1–2 in February through 7–8 in May. Digits 0
            // and 9 both fall on the 29th of June.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 29 de junho";
                    break;
                case 1:
                    mesFinal= "até 28 de fevereiro";
                    break;
                case 2:
                    mesFinal= "até 28 de fevereiro";
                    break;
                case 3:
                    mesFinal= "até 29 de março";
                    break;
                case 4:
                    mesFinal= "até 29 de março";
                    break;
                case 5:
                    mesFinal= "até 30 de abril";
                    break;
                case 6:
                    mesFinal= "até 30 de abril";
                    break;
                case 7:
                    mesFinal= "até 30 de maio";
                    break;
                case 8:
                    mesFinal= "até 30 de maio";
                    break;
                case 9:
                    mesFinal= "até 29 de junho";
                    break;
            }
        } else if (uf.equalsIgnoreCase("RS")) {
            // Digits fall into three groups: 1–3 end in April, 4–6 in May, and 7–9 together with 0
            // in June.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 30 de junho";
                    break;
                case 1:
                    mesFinal= "até 30 de abril";
                    break;
                case 2:
                    mesFinal= "até 30 de abril";
                    break;
                case 3:
                    mesFinal= "até 30 de abril";
                    break;
                case 4:
                    mesFinal= "até 31 de maio";
                    break;
                case 5:
                    mesFinal= "até 31 de maio";
                    break;
                case 6:
                    mesFinal= "até 31 de maio";
                    break;
                case 7:
                    mesFinal= "até 30 de junho";
                    break;
                case 8:
                    mesFinal= "até 30 de junho";
                    break;
                case 9:
                    mesFinal= "até 30 de junho";
                    break;
            }


        } else if (uf.equalsIgnoreCase("RO")) {
            // Digits 1 to 3 share the end of March. The later digits each step one month forward,
            // up to 0 in October.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 31 de outubro";
                    break;
                case 1:
                    mesFinal= "até 31 de março";
                    break;
                case 2:
                    mesFinal= "até 31 de março";
                    break;
                case 3:
                    mesFinal= "até 31 de março";
                    break;
                case 4:
                    mesFinal= "até 30 de abril";
                    break;
                case 5:
                    mesFinal= "até 30 de maio";
                    break;
                case 6:
                    mesFinal= "até 30 de junho";
                    break;
                case 7:
                    mesFinal= "até 31 de julho";
                    break;
                case 8:
                    mesFinal= "até 29 de agosto";
                    break;
                case 9:
                    mesFinal= "até 30 de setembro";
                    break;
            }
        } else if (uf.equalsIgnoreCase("TO")) {
            // Digits are paired as 1–2, 3–4, 5–6 and 7–8, and 0 shares the 9 date in September.
            // Only the 3–4 pair falls on the 16th instead of the 15th.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 15 de setembro";
                    break;
                case 1:
                    mesFinal= "até 15 de maio";
                    break;
                case 2:
                    mesFinal= "até 15 de maio";
                    break;
                case 3:
                    mesFinal= "até 16 de junho";
                    break;
                case 4:
                    mesFinal= "até 16 de junho";
                    break;
                case 5:
                    mesFinal= "até 15 de julho";
                    break;
                case 6:
                    mesFinal= "até 15 de julho";
                    break;
                case 7:
                    mesFinal= "até 15 de agosto";
                    break;
                case 8:
                    mesFinal= "até 15 de agosto";
                    break;
                case 9:
                    mesFinal= "até 15 de setembro";
                    break;
            }

        } else if (uf.equalsIgnoreCase("GO")) {
            // Every digit has its own date here. Day numbers below ten keep their leading zero, as
            // in "09", because the text is returned as written apart from upper-casing.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 29 de novembro";
                    break;
                case 1:
                    mesFinal= "até 27 de março";
                    break;
                case 2:
                    mesFinal= "até 11 de abril";
                    break;
                case 3:
                    mesFinal= "até 10 de maio";
                    break;
                case 4:
                    mesFinal= "até 13 de junho";
                    break;
                case 5:
                    mesFinal= "até 11 de julho";
                    break;
                case 6:
                    mesFinal= "até 09 de agosto";
                    break;
                case 7:
                    mesFinal= "até 12 de setembro";
                    break;
                case 8:
                    mesFinal= "até 10 de outubro";
                    break;
                case 9:
                    mesFinal= "até 13 de novembro";
                    break;
            }

        } else if (uf.equalsIgnoreCase("RN")) {
            // Every digit has a distinct date, and consecutive digits often fall on consecutive
            // days, for example 1 → 05 and 2 → 06 of March.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 10 de julho";
                    break;
                case 1:
                    mesFinal= "até 05 de março";
                    break;
                case 2:
                    mesFinal= "até 06 de março";
                    break;
                case 3:
                    mesFinal= "até 09 de abril";
                    break;
                case 4:
                    mesFinal= "até 10 de abril";
                    break;
                case 5:
                    mesFinal= "até 07 de maio";
                    break;
                case 6:
                    mesFinal= "até 08 de maio";
                    break;
                case 7:
                    mesFinal= "até 04 de junho";
                    break;
                case 8:
                    mesFinal= "até 05 de junho";
                    break;
                case 9:
                    mesFinal= "até 09 de julho";
                    break;
            }
        } else if (uf.equalsIgnoreCase("RJ")) {
            // Digits 0 to 3 share the end of June. After that, each following pair of digits moves
            // one month later, up to 8–9 in September.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 30 de junho";
                    break;
                case 1:
                    mesFinal= "até 30 de junho";
                    break;
                case 2:
                    mesFinal= "até 30 de junho";
                    break;
                case 3:
                    mesFinal= "até 30 de junho";
                    break;
                case 4:
                    mesFinal= "até 31 de julho";
                    break;
                case 5:
                    mesFinal= "até 31 de julho";
                    break;
                case 6:
                    mesFinal= "até 31 de agosto";
                    break;
                case 7:
                    mesFinal= "até 31 de agosto";
                    break;
                case 8:
                    mesFinal= "até 29 de setembro";
                    break;
                case 9:
                    mesFinal= "até 29 de setembro";
                    break;
            }
        } else {
            // Used for any uf that matched no branch above. This includes AP, BA, CE, DF, ES, MA,
            // MG, PA, PB, PR and SE, and also any unrecognised or empty code, since this else has
            // no condition. The month names here are capitalised, which makes no difference after
            // upper-casing.
            switch (finalPlaca) {
                case 0:
                    mesFinal= "até 15 de Dezembro";
                    break;
                case 1:
                    mesFinal= "até 30 de Abril";
                    break;
                case 2:
                    mesFinal= "até 31 de Maio";
                    break;
                case 3:
                    mesFinal= "até 30 de Junho";
                    break;
                case 4:
                    mesFinal= "até 31 de Julho";
                    break;
                case 5:
                    mesFinal= "até 31 de Agosto";
                    break;
                case 6:
                    mesFinal= "até 31 de Agosto";
                    break;
                case 7:
                    mesFinal= "até 30 de Setembro";
                    break;
                case 8:
                    mesFinal= "até 31 de Outubro";
                    break;
                case 9:
                    mesFinal= "até 30 de Novembro";
                    break;
            }
        }

        // toUpperCase() uses the default locale. For example, "até 31 de Agosto" becomes "ATÉ 31
        // DE AGOSTO". An unmatched digit leaves "", which stays "".
        return mesFinal.toUpperCase();
    }

    /**
     * Picks a web address by comparing the state code case-insensitively against each branch in
     * turn. consultarUsandoRenavam changes the result only for SC. Any code that matches no
     * branch, including a full name such as "Acre - AC" or "PERNAMBUCO-PE", gets the SC address
     * from the final else. A null code throws a NullPointerException on the first comparison.
     */
    public static String carregaSiteDetran(String strUfOrigem, boolean consultarUsandoRenavam) {

        if (strUfOrigem.equalsIgnoreCase("AC")) {
            return "https://www.detran.ac.gov.br/site/apps/veiculo/consulta/filtro-consulta-veiculo.jsp";
        } else if (strUfOrigem.equalsIgnoreCase("AL")){
            return "https://www.detran.al.gov.br/veiculos/consulta-veiculo/menu_lateral";
        } else if (strUfOrigem.equalsIgnoreCase("AM")) {
            return "http://servicos2.detran.am.gov.br/detranWeb/veiculo/situacao";
        } else if (strUfOrigem.equalsIgnoreCase("AP")) {
            return "http://www.detran.ap.gov.br/detranap/veiculo/consulta-de-veiculos/";
        } else if (strUfOrigem.equalsIgnoreCase("BA")) {
            return "http://www.servicos.detran.ba.gov.br/pages/consultaveiculo/consultaveiculoindex.xhtml";
        } else if (strUfOrigem.equalsIgnoreCase("CE")) {
            return "http://central.detran.ce.gov.br/veiculos/consulta_completa";
        } else if (strUfOrigem.equalsIgnoreCase("DF")) {
            return "http://www.detran.df.gov.br/consultar-veiculo.html";
        } else if (strUfOrigem.equalsIgnoreCase("ES")) {
            return "http://publicodetran.es.gov.br/NovoConsultaVeiculoES.asp";
        } else if (strUfOrigem.equalsIgnoreCase("GO")) {
            return "https://www.detran.go.gov.br/psw/#/servico/consultaVeiculo.html";
        } else if (strUfOrigem.equalsIgnoreCase("MA")) {
            return "http://licenciamento.detran.ma.gov.br/Licenciamento/consulta/Home.xhtml";
        } else if (strUfOrigem.equalsIgnoreCase("MG")) {
            // For this code, and also for MT and TO, the address is only the site root, not a
            // specific query page.
            return "http://www.detran.mg.gov.br";
        } else if (strUfOrigem.equalsIgnoreCase("MS")) {
            return "http://www.detran.ms.gov.br/consulta-de-debitos/";
        } else if (strUfOrigem.equalsIgnoreCase("MT")) {
            return "https://www.detran.mt.gov.br";
        } else if (strUfOrigem.equalsIgnoreCase("PA")) {
            return "http://www.detran.pa.gov.br/sistransito/detran-web/servicos/veiculos/indexRenavam.jsf";
        } else if (strUfOrigem.equalsIgnoreCase("PB")) {
            return "http://www.detran.pb.gov.br/index.php/consultar-veiculo.html";
        } else if (strUfOrigem.equalsIgnoreCase("PE")) {
            // This address ends in an empty placa= parameter. The method itself appends no plate.
            return "http://www.detran.pe.gov.br/index.php?option=com_search_placa&placa=";
        } else if (strUfOrigem.equalsIgnoreCase("PI")) {
            return "http://taxas.detran.pi.gov.br/multa/index.jsf";
        } else if (strUfOrigem.equalsIgnoreCase("PR")) {
            return "http://www.extratodebito.detran.pr.gov.br/detranextratos/geraExtrato.do?action=iniciarProcesso";
        } else if (strUfOrigem.equalsIgnoreCase("RJ")) {
            return "http://www.detran.rj.gov.br/_monta_aplicacoes.asp?cod=16&tipo=consulta_multa";
        } else if (strUfOrigem.equalsIgnoreCase("RN")) {
            return "http://www2.detran.rn.gov.br/externo/consultarveiculo.asp";
        } else if (strUfOrigem.equalsIgnoreCase("RO")) {
            return "https://consulta.detran.ro.gov.br/CentralDeConsultasInternet/Software/ViewConsultaVeiculos.aspx";
        } else if (strUfOrigem.equalsIgnoreCase("RR")) {
            return "https://www.rr.getran.com.br/site/apps/veiculo/filtrar-chassi-sng.jsp";
        } else if (strUfOrigem.equalsIgnoreCase("RS")) {
            return "https://www.portaldetransito.rs.gov.br/dtw2/servico/vei2/veiculo-form.xhtml";
        } else if (strUfOrigem.equalsIgnoreCase("SC")) {
            if (consultarUsandoRenavam) {
                // Returned with both %s markers still unfilled. The first sits in the placa
                // parameter and the second in renavam, so String.format(url, placa, renavam) fills
                // them in that order.
                return "http://consultas.detrannet.sc.gov.br/servicos/consultaveiculo.asp?placa=%s&renavam=%s";
            } else {
                // This is the same address the final else returns. So for SC without the flag, and
                // for an unknown code, the result is identical.
                return "http://consultas.detrannet.sc.gov.br/servicos/consultaveiculo.asp";
            }
        } else if (strUfOrigem.equalsIgnoreCase("SE")) {
            return "http://www.detran.se.gov.br/novo_inicio.asp";
        } else if (strUfOrigem.equalsIgnoreCase("SP")) {
            return "https://www.detran.sp.gov.br/wps/portal/portaldetran/cidadao/veiculos/servicos/pesquisaDebitosRestricoesVeiculos";
        } else if (strUfOrigem.equalsIgnoreCase("TO")) {
            return "http://www.detran.to.gov.br";
        } else {
            // retorna SC por padrão
            return "http://consultas.detrannet.sc.gov.br/servicos/consultaveiculo.asp";
        }
    }

    /**
     * Builds a new list on every call. Index 0 holds a prompt read from the resources, followed by
     * 27 entries in the form "Name - XX". The entries are ordered by state name, not by code, so
     * Amapá (AP) comes before Amazonas (AM).
     */
    public static List<String> carregarUFs(Context context) {

        List<String> nome_uf = new ArrayList<>();
        // Because the prompt sits at index 0, each state's position in the list is one higher than
        // its position among the 27 states.
        nome_uf.add(context.getString(R.string.selecionado_estado));
        // Only the last two characters of each entry form the bare code that retornaLicenciamento
        // and carregaSiteDetran match against. The whole entry text would fall through to their
        // default branches.
        nome_uf.add("Acre - AC");
        nome_uf.add("Alagoas - AL");
        nome_uf.add("Amapá - AP");
        nome_uf.add("Amazonas - AM");
        nome_uf.add("Bahia - BA");
        nome_uf.add("Ceará - CE");
        nome_uf.add("Distrito Federal - DF");
        nome_uf.add("Espírito Santo - ES");
        nome_uf.add("Goiás - GO");
        nome_uf.add("Maranhão - MA");
        nome_uf.add("Mato Grosso - MT");
        nome_uf.add("Mato Grosso do Sul - MS");
        nome_uf.add("Minas Gerais - MG");
        nome_uf.add("Pará - PA");
        nome_uf.add("Paraíba - PB");
        nome_uf.add("Paraná - PR");
        nome_uf.add("Pernambuco - PE");
        nome_uf.add("Piauí - PI");
        nome_uf.add("Rio de Janeiro - RJ");
        nome_uf.add("Rio Grande do Norte - RN");
        nome_uf.add("Rio Grande do Sul - RS");
        nome_uf.add("Rondônia - RO");
        nome_uf.add("Roraima - RR");
        nome_uf.add("Santa Catarina - SC");
        nome_uf.add("São Paulo - SP");
        nome_uf.add("Sergipe - SE");
        nome_uf.add("Tocantins - TO");

        // Returns the new mutable ArrayList directly. Changes the caller makes to it do not affect
        // later calls, which rebuild the list from scratch.
        return nome_uf;
    }

}
