/*
 * Client-side JAX-WS service for the financial submission endpoint, whose getDiopsFinanceiroWSPort
 * methods return a proxy implementing DiopsFinanceiroWS. The default WSDL address is read from
 * configuration once, when the class is loaded; a malformed value is kept as a WebServiceException
 * instead of failing class loading. Only the constructors that fall back to that default address
 * throw it, so callers passing their own URL can still build the service.
 */
package br.gov.vellavo.ws.diops.financeiro.v2016;

import br.gov.vellavo.diops.financeiro.resources.Config;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "DiopsFinanceiroWSService", targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro")
public class DiopsFinanceiroWSService extends Service {

	private final static URL DIOPSFINANCEIROWSSERVICE_WSDL_LOCATION;
	private final static WebServiceException DIOPSFINANCEIROWSSERVICE_EXCEPTION;
	private final static QName DIOPSFINANCEIROWSSERVICE_QNAME = new QName("http://www.vellavo.gov.br/ws/diops/financeiro",
			"DiopsFinanceiroWSService");

	static {
		// Both start null so that exactly one of the two finals below ends up non-null, depending
		// on whether the URL parses.
		URL url = null;
		WebServiceException e = null;
		try {
			url = new URL(Config.getMensagemFromConfig("wsdl.location"));
		} catch (MalformedURLException ex) {
			e = new WebServiceException(ex);
		}
		DIOPSFINANCEIROWSSERVICE_WSDL_LOCATION = url;
		DIOPSFINANCEIROWSSERVICE_EXCEPTION = e;
	}

	public DiopsFinanceiroWSService() {
		super(__getWsdlLocation(), DIOPSFINANCEIROWSSERVICE_QNAME);
	}

	public DiopsFinanceiroWSService(WebServiceFeature... features) {
		super(__getWsdlLocation(), DIOPSFINANCEIROWSSERVICE_QNAME, features);
	}

	/**
	 * Takes the WSDL address as given, skipping the configured value and any error stored for it.
	 */
	public DiopsFinanceiroWSService(URL wsdlLocation) {
		super(wsdlLocation, DIOPSFINANCEIROWSSERVICE_QNAME);
	}

	public DiopsFinanceiroWSService(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, DIOPSFINANCEIROWSSERVICE_QNAME, features);
	}

	public DiopsFinanceiroWSService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public DiopsFinanceiroWSService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	@WebEndpoint(name = "DiopsFinanceiroWSPort")
	public DiopsFinanceiroWS getDiopsFinanceiroWSPort() {
		return super.getPort(new QName("http://www.vellavo.gov.br/ws/diops/financeiro", "DiopsFinanceiroWSPort"),
				DiopsFinanceiroWS.class);
	}

	@WebEndpoint(name = "DiopsFinanceiroWSPort")
	public DiopsFinanceiroWS getDiopsFinanceiroWSPort(WebServiceFeature... features) {
		return super.getPort(new QName("http://www.vellavo.gov.br/ws/diops/financeiro", "DiopsFinanceiroWSPort"),
				DiopsFinanceiroWS.class, features);
	}

	/**
	 * Rethrows the stored exception on every call when the configured address was malformed;
	 * otherwise returns the parsed URL.
	 */
	private static URL __getWsdlLocation() {
		if (DIOPSFINANCEIROWSSERVICE_EXCEPTION != null) {
			throw DIOPSFINANCEIROWSSERVICE_EXCEPTION;
		}
		return DIOPSFINANCEIROWSSERVICE_WSDL_LOCATION;
	}

}
