package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enviar complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="enviar">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="diops" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="hash" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="usuario" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviar", propOrder = {
    "diops",
    "hash",
    "usuario"
})
public class Enviar {

    // JAXB reads and writes these fields directly, not through the getters. Field names must match
    // propOrder, which fixes the element order diops, hash, usuario. diops maps to base64Binary.
    protected byte[] diops;
    protected String hash;
    protected String usuario;

    /**
     * Gets the value of the diops property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getDiops() {
        // Returns the stored array itself, so changes made by the caller alter the message
        // content.
        return diops;
    }

    /**
     * Sets the value of the diops property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setDiops(byte[] value) {
        // Keeps the caller's array without copying; later changes to it reach the message.
        this.diops = value;
    }

    /**
     * Gets the value of the hash property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHash() {
        return hash;
    }

    /**
     * Sets the value of the hash property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHash(String value) {
        this.hash = value;
    }

    /**
     * Gets the value of the usuario property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Sets the value of the usuario property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsuario(String value) {
        this.usuario = value;
    }

}
