/*
 * SOAP fault thrown by enviar and by XSD validation, pairing a Java message with a WsException
 * that JAX-WS sends as the fault detail under the diopsException element.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.ws.WebFault;

@WebFault(name = "diopsException", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro")
public class DiopsException extends java.lang.Exception
{

    private static final long serialVersionUID = 1L;

    /**
     * Construtor padrão.
     */
    public DiopsException(String message, WsException faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Construtor com causa.
     */
    public DiopsException(String message, WsException faultInfo, Throwable cause)
    {
        super(message, cause);
        this.faultInfo = faultInfo;
    }


    /**
     * Stored as passed in, so the caller and the exception share the same WsException instance.
     */
    private WsException faultInfo;

    public WsException getFaultInfo()
    {
        return faultInfo;
    }

}
