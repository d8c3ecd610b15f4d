/*
 * STAND-IN (stubs/): substitui o web service DIOPS Financeiro do regulador e os XSDs que ele
 * publica, que nao podem ser acessados aqui. Nao e o servico real: so escuta em 127.0.0.1.
 */
package br.gov.vellavo.ws.diops.financeiro.stub;

import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsException;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsFinanceiroWS;
import br.gov.vellavo.ws.diops.financeiro.v2016.WsException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.bind.DatatypeConverter;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Recebe o DIOPS por SOAP em /diops/financeiro (WSDL em ?wsdl) e serve os XSDs de stubs/xsd em
 * /xsd/. Uso: DiopsFinanceiroWSStub porta usuario senha.
 */
@WebService(endpointInterface = "br.gov.vellavo.ws.diops.financeiro.v2016.DiopsFinanceiroWS",
		serviceName = "DiopsFinanceiroWSService", portName = "DiopsFinanceiroWSPort",
		targetNamespace = "http://www.vellavo.gov.br/ws/diops/financeiro")
public class DiopsFinanceiroWSStub implements DiopsFinanceiroWS {

	private final String usuarioAceito;
	private final String senhaAceita;
	private final AtomicInteger protocolo = new AtomicInteger();
	private final AtomicInteger recebidos = new AtomicInteger();
	private HttpServer servidor;

	@Resource
	private WebServiceContext contexto;

	public DiopsFinanceiroWSStub(String usuarioAceito, String senhaAceita) {
		this.usuarioAceito = usuarioAceito;
		this.senhaAceita = senhaAceita;
	}

	public static void main(String[] args) throws IOException {
		new DiopsFinanceiroWSStub(args[1], args[2]).iniciar(Integer.parseInt(args[0]));
		System.out.println("Stand-in DIOPS em http://localhost:" + args[0] + "/diops/financeiro?wsdl");
	}

	public void iniciar(int porta) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		Endpoint.create(this).publish(servidor.createContext("/diops/financeiro"));
		servidor.createContext("/xsd/", new HttpHandler() {

			@Override
			public void handle(HttpExchange troca) throws IOException {
				String nome = troca.getRequestURI().getPath().substring("/xsd/".length());
				try (InputStream xsd = DiopsFinanceiroWSStub.class.getResourceAsStream("/xsd/" + nome);
						OutputStream saida = troca.getResponseBody()) {
					if (xsd == null) {
						troca.sendResponseHeaders(404, -1);
						return;
					}
					byte[] conteudo = xsd.readAllBytes();
					troca.sendResponseHeaders(200, conteudo.length);
					saida.write(conteudo);
				}
			}
		});
		servidor.start();
	}

	public void parar() {
		servidor.stop(0);
	}

	/** Quantas chamadas a enviar chegaram, aceitas ou recusadas. */
	public int getRecebidos() {
		return recebidos.get();
	}

	@Override
	public String enviar(byte[] diops, String hash, String usuario) throws DiopsException {
		recebidos.incrementAndGet();
		@SuppressWarnings("unchecked")
		Map<String, List<String>> cabecalhos = (Map<String, List<String>>) contexto.getMessageContext()
				.get(MessageContext.HTTP_REQUEST_HEADERS);
		String basic = "Basic " + Base64.getEncoder()
				.encodeToString((usuarioAceito + ":" + senhaAceita).getBytes(StandardCharsets.UTF_8));
		List<String> autorizacao = cabecalhos.get("Authorization");
		if (autorizacao == null || !autorizacao.contains(basic) || !usuarioAceito.equals(usuario)) {
			throw falha("Login recusado para o usuário " + usuario + ".");
		}
		String calculado;
		try {
			calculado = DatatypeConverter.printHexBinary(MessageDigest.getInstance("SHA-1").digest(diops));
		} catch (NoSuchAlgorithmException e) {
			throw falha(e.getMessage());
		}
		if (!calculado.equals(hash)) {
			throw falha("Hash " + hash + " não confere com o do arquivo recebido (" + calculado + ").");
		}
		return "DIOPS recebido. Protocolo " + protocolo.incrementAndGet() + ", " + diops.length
				+ " bytes, hash " + calculado + ".";
	}

	private static DiopsException falha(String mensagem) {
		WsException detalhe = new WsException();
		detalhe.setMessage(mensagem);
		return new DiopsException(mensagem, detalhe);
	}
}
