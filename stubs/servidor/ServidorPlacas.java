/*
 * Stand-in for the plate lookup server, which can't be had here. It keeps a small registry of
 * vehicles in veiculos.tsv (beside this file) and answers GET /placa/{PLACA} with a JSON object
 * whose keys are RetornoPlaca's fields: the vehicle's record with "data" set to the time of the
 * request, or, for a plate it doesn't hold, a not-found answer with no "situacao".
 *
 * Start: java stubs/servidor/ServidorPlacas.java [porta]   (default 8089, on localhost)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorPlacas {

    public static void main(String[] args) throws Exception {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dados = Paths.get(System.getProperty("dados", "stubs/servidor/veiculos.tsv"));
        List<String> linhas = Files.readAllLines(dados, StandardCharsets.UTF_8);
        String[] campos = linhas.get(0).split("\t");
        Map<String, String[]> veiculos = new HashMap<>();
        for (String linha : linhas.subList(1, linhas.size())) {
            String[] valores = linha.split("\t");
            veiculos.put(valores[0], valores);
        }

        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        servidor.createContext("/placa/", troca -> {
            String placa = troca.getRequestURI().getPath().substring("/placa/".length()).toUpperCase();
            String[] valores = veiculos.get(placa);
            StringBuilder json = new StringBuilder("{");
            if (valores == null) {
                json.append("\"codigoRetorno\":1,\"mensagemRetorno\":")
                        .append(texto("Veículo não encontrado para a placa " + placa + "."))
                        .append(",\"placa\":").append(texto(placa));
            } else {
                json.append("\"codigoRetorno\":0,\"mensagemRetorno\":\"Sem erros.\"");
                for (int i = 0; i < campos.length; i++) {
                    String valor = campos[i].equals("codigoSituacao") ? valores[i] : texto(valores[i]);
                    json.append(",\"").append(campos[i]).append("\":").append(valor);
                }
                json.append(",\"data\":").append(texto(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())));
            }
            byte[] corpo = json.append("}").toString().getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            troca.sendResponseHeaders(200, corpo.length);
            try (OutputStream saida = troca.getResponseBody()) {
                saida.write(corpo);
            }
        });
        servidor.start();
        System.out.println("Servidor de placas em http://localhost:" + porta + "/placa/");
    }

    private static String texto(String valor) {
        return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
