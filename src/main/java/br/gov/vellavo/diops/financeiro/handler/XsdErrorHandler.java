package br.gov.vellavo.diops.financeiro.handler;

import br.gov.vellavo.diops.financeiro.util.MessageUtils;

import java.text.MessageFormat;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Trata os erros da validacao do DIOPS contra o XSD do ano: avisos vao para o log; erros
 * interrompem a validacao com a mensagem do ano, linha, coluna e texto do parser.
 */
public class XsdErrorHandler implements ErrorHandler {

	private static final Logger LOGGER = Logger.getLogger(XsdErrorHandler.class.getName());

	private final int ano;

	public XsdErrorHandler(int ano) {
		this.ano = ano;
	}

	@Override
	public void warning(SAXParseException e) {
		LOGGER.warning(mensagem(e));
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		throw new SAXException(mensagem(e), e);
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		error(e);
	}

	private String mensagem(SAXParseException e) {
		return MessageFormat.format(MessageUtils.getErro("xsd.validacao"), String.valueOf(ano),
				String.valueOf(e.getLineNumber()), String.valueOf(e.getColumnNumber()), e.getMessage());
	}
}
