package br.gov.vellavo.diops.financeiro.wrapper;

import br.gov.vellavo.diops.financeiro.handler.XsdErrorHandler;
import br.gov.vellavo.diops.financeiro.util.XmlUtils;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsException;
import br.gov.vellavo.ws.diops.financeiro.v2016.WsException;

import java.net.URL;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

/**
 * Gerencia o DIOPS para fins de validacao e alteracoes
 */
public class DiopsXmlWrapper extends XmlWrapper {
	private static final Logger LOGGER = Logger.getLogger(DiopsXmlWrapper.class.getName());
	
	public DiopsXmlWrapper(Source source) {
		super(source);
	}

	/**
	 * Obtem o ano do DIOPS
	 * @return ano encontrado no XML, ou 0 se nenhum for reconhecido
	 * @throws Exception
	 */
	public int getAno() throws Exception {
		// Matches the literal tag text, so spaces or a namespace prefix inside the tag are not
		// recognized. The first year listed that matches wins. With no match the result is 0,
		// which leads to the lookup of key "xsd.0".
		if(getXml().contains("<ano>2016</ano>")) {
			return 2016;
		}else if(getXml().contains("<ano>2017</ano>")) {
			return 2017;
		}else if(getXml().contains("<ano>2018</ano>")) {
			return 2018;
		}else if(getXml().contains("<ano>2019</ano>")) {
			return 2019;
		}else if(getXml().contains("<ano>2020</ano>")) {
			return 2020;
		}else if(getXml().contains("<ano>2021</ano>")){
			return 2021;
		}else if(getXml().contains("<ano>2022</ano>")){
			return 2022;
		}else if(getXml().contains("<ano>2023</ano>")){
			return 2023;
		}else if(getXml().contains("<ano>2024</ano>")){
			return 2024;
		}
		return 0;
	}

	/**
	 * Valida o DIOPS contra o XSD correspondente ao ano e informa as mensagens de erro.
	 * Lança o erro correspondente em caso de falha.
	 */
	public void validarContraXSD() throws DiopsException {
		try {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = null;
			// The monthly flag picks which key holds the schema URL.
			if(diopsMensal()) {
				schema = factory.newSchema(new URL(XmlUtils.getXSDAddressByAnoMensal(getAno())));
			}else {
				schema = factory.newSchema(new URL(XmlUtils.getXSDAddressByAno(getAno())));
			}
			Validator validator = schema.newValidator();
			// bloqueia DTDs e entidades externas no XML validado
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			// getAno scans the XML text again for the handler.
			validator.setErrorHandler(new XsdErrorHandler(getAno())); 
			validator.validate(source);
		}catch(Exception e) {
			// Every failure is wrapped into DiopsException with its message, also in the fault info,
			// and the failure as cause. This covers a missing XSD, a bad URL, a schema load error and
			// a validation error.
			WsException detalhe = new WsException();
			detalhe.setMessage(e.getMessage());
			throw new DiopsException(e.getMessage(),detalhe,e);
		}
	}
	/**
	 * Validacao para identificar se o xml e diops mensal
	 * @return true se o DIOPS for mensal
	 */
	public boolean diopsMensal() {
		try {
			// The presence of <lucrosPrejuizos> marks the annual DIOPS; its absence means monthly.
			// If the XML cannot be read, the result is false, so the annual schema is used.
			if(getXml().contains("<lucrosPrejuizos>")) {
				return false;
			}
			return true;
		}catch(Exception e) {
			LOGGER.severe(e.getMessage());
			return false;
		}
	}
}
