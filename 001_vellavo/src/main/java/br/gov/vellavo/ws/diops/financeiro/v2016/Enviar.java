/*
 * JAXB bean for the enviar request wrapper, bound directly from its fields, with diops written
 * before hash as propOrder requires; JAXB carries the byte array as base64 text.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviar", propOrder = {
    "diops",
    "hash"
})
public class Enviar {

    protected byte[] diops;
    protected String hash;

    public byte[] getDiops() {
        return diops;
    }

    public void setDiops(byte[] value) {
        this.diops = value;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String value) {
        this.hash = value;
    }

}
