/*
 * Detects the declared year of an XML document by text matching and validates the document against
 * the XSD schema chosen for that year. validarContraXSD calls getAno twice: once to pick the
 * schema address and once for the error handler. Any failure during validation is rethrown as a
 * DiopsException carrying a WsException detail.
 */
package br.gov.vellavo.diops.financeiro.wrapper;

import br.gov.vellavo.diops.financeiro.handler.XsdErrorHandler;
import br.gov.vellavo.diops.financeiro.util.XmlUtils;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsException;
import br.gov.vellavo.ws.diops.financeiro.v2016.WsException;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

public class DiopsXmlWrapper extends XmlWrapper {

    public DiopsXmlWrapper(Source source) {
        super(source);
    }

    /**
     * Matches the literal tag text only, so added spaces or attributes inside the tag will not
     * match. Years are checked in ascending order and the first match wins; "<ano>2019</ano>"
     * gives 2019, and a year outside 2016–2021 gives 0.
     */
    public int getAno() throws Exception {
        if(getXml().contains("<ano>2016</ano>")) return 2016;
        if(getXml().contains("<ano>2017</ano>")) return 2017;
        if(getXml().contains("<ano>2018</ano>")) return 2018;
        if(getXml().contains("<ano>2019</ano>")) return 2019;
        if(getXml().contains("<ano>2020</ano>")) return 2020;
        if(getXml().contains("<ano>2021</ano>")) return 2021;
        return 0;
    }

    public void validarContraXSD() throws DiopsException {
        try {
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            // The schema URL comes from the year, so the detected year decides which rules apply.
            Schema schema = schemaFactory.newSchema(new URL(XmlUtils.getXSDAddressByAno(getAno())));
            Validator validator = schema.newValidator();
            // Impede o carregamento de DTDs externas a partir do XML recebido.
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setErrorHandler(new XsdErrorHandler(getAno()));
            validator.validate(source);
        } catch (Exception e) {
            WsException detalhe = new WsException();
            detalhe.setMessage(e.getMessage());
            throw new DiopsException(e.getMessage(), detalhe, e);
        }
    }
}
