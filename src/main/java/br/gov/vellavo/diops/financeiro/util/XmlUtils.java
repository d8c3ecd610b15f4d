/*
 * Turns an XML source into a string and looks up schema URLs by year in the configuration.
 * getXmlContent copies the source through a plain transform into a StringWriter, then rewinds its
 * stream so the same source can be read again. Any failure is logged and replaced by a generic
 * configured error.
 */
package br.gov.vellavo.diops.financeiro.util;

import br.gov.vellavo.diops.financeiro.resources.Config;

import java.io.StringWriter;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlUtils {

	private static final Logger logger = Logger.getLogger(XmlUtils.class.getName());

	public static String getXmlContent(Source f) throws Exception{
		TransformerFactory tfactory;
		try {
			tfactory = TransformerFactory.newInstance();
			// bloqueia DTDs e entidades externas no XML lido
			tfactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			Transformer transformer = tfactory.newTransformer();
			StringWriter writer = new StringWriter();
			Result result = new StreamResult(writer);
			transformer.transform(f, result);
			// Only a StreamSource built from an InputStream is rewound; one built from a file has
			// no stream and is skipped. Any other Source type fails this cast, which the catch
			// turns into the xml.transform error.
			if(((StreamSource) f).getInputStream()!=null)
				((StreamSource) f).getInputStream().reset();
			return writer.toString();
		}catch(Exception e) {
			logger.severe(e.getMessage());
			throw new Exception(MessageUtils.getErro("xml.transform"));
		}	
	}

	/**
	 * The key is "xsd." plus the year, e.g. 2020 reads "xsd.2020"; a missing or blank value raises
	 * xsd.not.found.
	 */
	public static String getXSDAddressByAno(int ano) throws Exception {
		String xsd = Config.getMensagemFromConfig("xsd."+ano);
		if(xsd==null || xsd.trim().length()<=0)
			throw new Exception(MessageUtils.getErro("xsd.not.found"));
		return xsd;
	}
	/**
	 * The monthly key adds ".mensal", e.g. "xsd.2020.mensal".
	 */
	public static String getXSDAddressByAnoMensal(int ano) throws Exception {
		String xsd = Config.getMensagemFromConfig("xsd."+ano+".mensal");
		if(xsd==null || xsd.trim().length()<=0)
			throw new Exception(MessageUtils.getErro("xsd.not.found"));
		return xsd;
	}
}
