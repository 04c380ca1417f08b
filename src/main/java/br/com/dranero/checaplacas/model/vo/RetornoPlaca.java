/*
 * Holds the result of a plate lookup as a serializable bean: a return code and message plus
 * vehicle details kept as strings, all filled through setters. Read-side helpers derive display
 * text from those fields by splitting the plate after its third character and joining the model,
 * colour, fuel and year fields. Those helpers dereference placa, ano and anoModelo directly, so
 * these must be set before the helpers are called.
 */
package br.com.dranero.checaplacas.model.vo;

import java.io.Serializable;

public class RetornoPlaca implements Serializable {

	/**
	 * These are the values for tipoPlaca. A new object has tipoPlaca 0, so it counts as
	 * TIPO_MERCOSUL until setTipoPlaca changes it.
	 */
	public static final int TIPO_MERCOSUL = 0;
	public static final int TIPO_TRADICIONAL = 1;

	/**
	 * Starts at 0, like codigoSituacao. Both getters also map a null passed to the setter back to
	 * 0, so callers never receive null.
	 */
	private Integer codigoRetorno = 0;	
	private String mensagemRetorno;
	private String placa;
	private String marca;
	private String modelo;
	private String anoModelo;	
	private String ano;
	private String cor;		
	private String combustivel;	
	private String chassi;
	private String observacao;
	private String data;
	private String situacao;    
	private String uf;
	private String ufOrigem;
	private String cidade;
	private String licenciamento;
	private Integer codigoSituacao = 0;
	private int tipoPlaca;


	public RetornoPlaca(){

	}

	public RetornoPlaca(String placa) {
		super();
		this.placa = placa;
	}

	public String getAno() {
		return ano;
	}
	public String getAnoModelo() {
		return anoModelo;
	}
	public String getChassi() {
		return chassi;
	}
	public String getCidade() {
		return cidade;
	}
	public Integer getCodigoRetorno() {
		if(codigoRetorno != null)
			return codigoRetorno;
		else 
			return 0;
	}
	public Integer getCodigoSituacao() {
		if(codigoSituacao != null)
			return codigoSituacao;
		else 
			return 0;
	}
	public String getCor() {
		return cor;
	}
	public String getData() {
		return data;
	}
	public String getMarca() {
		return marca;
	}
	public String getMensagemRetorno() {
		return mensagemRetorno;
	}
	public String getModelo() {
		return modelo;
	}	
	public String getPlaca() {
		return placa;
	}
	public String getSituacao() {
		return situacao;
	}
	public String getUf() {
		return uf;
	}		
	public void setAno(String ano) {
		this.ano = ano;
	}
	public void setAnoModelo(String anoModelo) {
		this.anoModelo = anoModelo;
	}
	public void setChassi(String chassi) {
		this.chassi = chassi;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public void setCodigoRetorno(Integer codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}
	public void setCodigoSituacao(Integer codigoSituacao) {
		this.codigoSituacao = codigoSituacao;
	}
	public void setCor(String cor) {
		this.cor = cor;
	}

	public void setData(String data) {
		this.data = data;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public void setPlaca(String placa) {
		this.placa = placa;
	}
	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}


	public String getUfOrigem() {
		return ufOrigem;
	}

	public void setUfOrigem(String ufOrigem) {
		this.ufOrigem = ufOrigem;
	}

	public String getLicenciamento() {
		return licenciamento;
	}

	public void setLicenciamento(String licenciamento) {
		this.licenciamento = licenciamento;
	}


	@Override
	public String toString() {
		// Only plates of three or more characters are formatted. For example, placa "ABC1234" with
		// situacao "X" gives "ABC-1234 X", then model and anoModelo on the second line and data on
		// the third. Null fields print as "null".
		if(this.placa.length() >= 3){
			return placa.substring(0,3)+"-"+placa.substring(3) + " "+situacao+"\n"+
					modelo +" - "+ anoModelo +"\n"+ data; 
		}else{
			return "";
		}

	}

	public String getPlacaString(){
		// Mercosul plates are returned unchanged. Other types get a hyphen after the third
		// character, so "ABC1234" becomes "ABC-1234". Plates shorter than three characters are
		// returned as they are.
		if(this.tipoPlaca == TIPO_MERCOSUL) {
			return placa;
		}
		if(this.placa.length() >= 3) {
			return placa.substring(0,3)+"-"+placa.substring(3);
		}else
			return placa;
	}

	/**
	 * Returns the first three characters, or an empty string for shorter plates. getNumerosPlaca
	 * returns the complementary remainder under the same length rule.
	 */
	public String getLetrasPlaca(){
		if(this.placa.length() >= 3) {
			return placa.substring(0,3);
		}else
			return "";

	}
	public String getNumerosPlaca(){
		if(this.placa.length() >= 3) {
			return placa.substring(3);
		}else
			return "";

	}


	public String getCombustivel() {
		return combustivel;
	}

	public void setCombustivel(String combustivel) {
		this.combustivel = combustivel;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String obs) {
		this.observacao = obs;
	}

	public String getVeiculo(){
		// Fuel is appended only when it is non-null and non-empty. A null model or colour prints
		// as "null".
		if(getCombustivel() != null && !getCombustivel().equalsIgnoreCase("")){
			return getModelo()+" - "+getCor()+" - "+getCombustivel();
		}else{
			return getModelo()+" - "+getCor();
		}
	}

	public String getAnoModeloString(){
		// When both are empty, the result is the empty anoModelo. Otherwise ano "2019" and
		// anoModelo "2020" give "2019/2020", and one empty side leaves a bare slash, such as
		// "/2020".
		if(getAno().equalsIgnoreCase("") && getAnoModelo().equalsIgnoreCase("")){
			return getAnoModelo();
		}else{
			return getAno()+"/"+getAnoModelo();
		}
	}

	public int getTipoPlaca() {
		return this.tipoPlaca;
	}
	public void setTipoPlaca(int tipoPlaca) {
		this.tipoPlaca = tipoPlaca;
	}
}
