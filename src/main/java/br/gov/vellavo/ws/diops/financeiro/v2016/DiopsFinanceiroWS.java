/*
 * Declares the JAX-WS interface for the single enviar operation. The call sends the file bytes,
 * their hash and the user name inside an enviar wrapper, and returns the string result from
 * enviarResponse; a service fault arrives as DiopsException.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro", name = "DiopsFinanceiroWS")
@XmlSeeAlso({ObjectFactory.class})
public interface DiopsFinanceiroWS {

    // The parameters have an empty namespace, so they are unqualified inside the namespaced
    // wrapper, and the bytes travel as base64.
    @WebResult(name = "result", targetNamespace = "")
    @RequestWrapper(localName = "enviar", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro", className = "br.gov.vellavo.ws.diops.financeiro.v2016.Enviar")
    @WebMethod
    @ResponseWrapper(localName = "enviarResponse", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro", className = "br.gov.vellavo.ws.diops.financeiro.v2016.EnviarResponse")
    public String enviar(
        @WebParam(name = "diops", targetNamespace = "")
        byte[] diops,
        @WebParam(name = "hash", targetNamespace = "")
        java.lang.String hash,
        @WebParam(name = "usuario", targetNamespace = "")
        java.lang.String usuario
    ) throws DiopsException;
}
