/*
 * JAXB bean for the fault detail, a single message element; validarContraXSD in DiopsXmlWrapper
 * fills it with the caught exception's message.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wsException", propOrder = {
    "message"
})
public class WsException {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
