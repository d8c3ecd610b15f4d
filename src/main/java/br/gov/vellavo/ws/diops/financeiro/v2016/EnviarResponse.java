/*
 * JAXB bean for the enviarResponse wrapper, holding the string that enviar returns in a single
 * result element bound from the field.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarResponse", propOrder = {
    "result"
})
public class EnviarResponse {

    protected String result;

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

}
