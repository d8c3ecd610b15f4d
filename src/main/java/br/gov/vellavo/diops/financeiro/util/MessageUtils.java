/*
 * Both bundles are loaded once, when the class initializes, and keys are looked up by name; a key
 * missing from a bundle makes getString throw MissingResourceException rather than return null.
 */
package br.gov.vellavo.diops.financeiro.util;

import java.util.ResourceBundle;

/**
 * Textos da janela (gui.properties) e mensagens de erro (erro.properties).
 */
public class MessageUtils {

	private static final ResourceBundle GUI = ResourceBundle.getBundle("br.gov.vellavo.diops.financeiro.resources.gui");
	private static final ResourceBundle ERRO = ResourceBundle.getBundle("br.gov.vellavo.diops.financeiro.resources.erro");

	public static String getGui(String key) {
		return GUI.getString(key);
	}

	public static String getErro(String key) {
		return ERRO.getString(key);
	}
}
