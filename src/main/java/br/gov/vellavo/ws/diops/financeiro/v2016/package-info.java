/**
 * Puts this package's JAXB types and global elements in the service namespace.
 */
@XmlSchema(namespace = "http://www.vellavo.gov.br/ws/diops/financeiro")
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.annotation.XmlSchema;
