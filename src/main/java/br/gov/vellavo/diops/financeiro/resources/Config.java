package br.gov.vellavo.diops.financeiro.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Configuracao do cliente (endereco do WSDL e dos XSDs por ano), lida de config.properties.
 */
public class Config {

	private static final Properties CONFIG = new Properties();

	static {
		try (InputStream in = Config.class.getResourceAsStream("config.properties")) {
			CONFIG.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * @return o valor da chave, ou null se ela nao existir
	 */
	public static String getMensagemFromConfig(String key) {
		return CONFIG.getProperty(key);
	}
}
