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

/**
 * Wraps a DIOPS XML source and validates it against the schema chosen by the document's reporting
 * year.
 */
public class DiopsXmlWrapper extends XmlWrapper {

    public DiopsXmlWrapper(Source source) {
        super(source);
    }

    /**
     * Finds the year by a plain substring search over the whole XML, in the listed order, so the
     * first listed year found wins. Returns 0 when none of the listed tags appears.
     */
    public int getAno() throws Exception {
        if (getXml().contains("<ano>2016</ano>")) {
            return 2016;
        } else if (getXml().contains("<ano>2017</ano>")) {
            return 2017;
        } else if (getXml().contains("<ano>2018</ano>")) {
            return 2018;
        } else if (getXml().contains("<ano>2019</ano>")) {
            return 2019;
        } else if (getXml().contains("<ano>2020</ano>")) {
            return 2020;
        } else if (getXml().contains("<ano>2021</ano>")) {
            return 2021;
        } else if (getXml().contains("<ano>2022</ano>")) {
            return 2022;
        } else if (getXml().contains("<ano>2023</ano>")) {
            return 2023;
        } else {
            return 0;
        }
    }

    /**
     * Both the schema URL and the error handler are chosen from getAno(). Any failure, whether
     * loading the schema or validating the document, is rethrown as DiopsException with the
     * original message, in the fault info too, and the original exception as cause.
     */
    public void validarContraXSD() throws DiopsException {
        try {
            SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            final Schema schema = factory.newSchema(new URL(XmlUtils.getXSDAddressByAno(this.getAno())));
            final Validator validator = schema.newValidator();
            // O documento validado não deve resolver DTDs nem schemas externos
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            validator.setErrorHandler(new XsdErrorHandler(this.getAno()));
            validator.validate(source);
        } catch (Exception e) {
            WsException detalhe = new WsException();
            detalhe.setMessage(e.getMessage());
            throw new DiopsException(e.getMessage(), detalhe, e);
        }
    }

}
