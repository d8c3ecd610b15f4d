/*
 * JAXB registry for this package, reached through @XmlSeeAlso on DiopsFinanceiroWS. The
 * no-argument methods create empty beans, and the methods taking a value wrap a bean as a global
 * element in the service namespace so it can be marshalled as a root element.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * These names match the localName values of the request and response wrappers declared on
     * enviar.
     */
    private final static QName _Enviar_QNAME = new QName("http://www.vellavo.gov.br/ws/diops/financeiro", "enviar");
    private final static QName _EnviarResponse_QNAME = new QName("http://www.vellavo.gov.br/ws/diops/financeiro", "enviarResponse");
    private final static QName _DiopsException_QNAME = new QName("http://www.vellavo.gov.br/ws/diops/financeiro", "diopsException");

    public ObjectFactory() {
    }

    public Enviar createEnviar() {
        return new Enviar();
    }

    public EnviarResponse createEnviarResponse() {
        return new EnviarResponse();
    }

    public WsException createWsException() {
        return new WsException();
    }

    @XmlElementDecl(namespace = "http://www.vellavo.gov.br/ws/diops/financeiro", name = "enviar")
    public JAXBElement<Enviar> createEnviar(Enviar value) {
        return new JAXBElement<Enviar>(_Enviar_QNAME, Enviar.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.vellavo.gov.br/ws/diops/financeiro", name = "enviarResponse")
    public JAXBElement<EnviarResponse> createEnviarResponse(EnviarResponse value) {
        return new JAXBElement<EnviarResponse>(_EnviarResponse_QNAME, EnviarResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.vellavo.gov.br/ws/diops/financeiro", name = "diopsException")
    public JAXBElement<WsException> createDiopsException(WsException value) {
        return new JAXBElement<WsException>(_DiopsException_QNAME, WsException.class, null, value);
    }
}
