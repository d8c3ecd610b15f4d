package br.gov.vellavo.diops.financeiro.util;

/**
 * Avisado pela copia em execucao quando outra copia do cliente tenta iniciar.
 */
public interface InstanceListener {

	void newInstanceCreated();
}
