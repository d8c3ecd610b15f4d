/*
 * Declares the SOAP contract of the financial submission service: one enviar operation that sends
 * a byte array diops with a string hash and returns a string, reporting failure as DiopsException.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "DiopsFinanceiroWS", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface DiopsFinanceiroWS
{


    // The empty namespaces leave the diops, hash and result child elements unqualified, while
    // their wrapper elements sit in the service namespace.
    @WebMethod
    @WebResult(name = "result", targetNamespace = "")
    @RequestWrapper(localName = "enviar", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro", className = "br.gov.vellavo.ws.diops.financeiro.v2016.Enviar")
    @ResponseWrapper(localName = "enviarResponse", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro", className = "br.gov.vellavo.ws.diops.financeiro.v2016.EnviarResponse")
    public String enviar(
            @WebParam(name = "diops", targetNamespace = "")
            byte[] diops,

            @WebParam(name = "hash", targetNamespace = "")
            String hash)
            throws DiopsException
            ;

}
