/*
 * Runs DiopsFinanceiroClient end to end against DiopsFinanceiroWSStub, which is started once on
 * port 8089 before all tests and stopped after them. Each test writes an XML string to a temporary
 * file and calls enviar with its path. Success is judged by the reply containing the uppercase
 * SHA-1 hex of that file, and failure by the message of the DiopsException that enviar throws.
 */
package br.gov.vellavo.diops.financeiro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.vellavo.diops.financeiro.util.MessageUtils;
import br.gov.vellavo.ws.diops.financeiro.stub.DiopsFinanceiroWSStub;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.bind.DatatypeConverter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Envia pelo DiopsFinanceiroClient, como a janela faz, ao stand-in de stubs/ na porta do config.
 */
public class DiopsFinanceiroClientTest {

	private static final String USUARIO = "operadora";
	private static final String SENHA = "segredo";
	/**
	 * The ano element chooses the schema: 2021 and 2023 are accepted, while 2015 gives
	 * xsd.not.found in anoSemXsdEXmlMalFormado.
	 */
	private static final String ANUAL = "<diops><ano>2021</ano><lucrosPrejuizos>1500.25</lucrosPrejuizos></diops>";
	private static final String MENSAL = "<diops><ano>2023</ano></diops>";

	/**
	 * Shared by all tests, so its counter keeps growing across them; tests compare getRecebidos
	 * before and after instead of using absolute values.
	 */
	private static DiopsFinanceiroWSStub servico;

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void iniciar() throws IOException {
		servico = new DiopsFinanceiroWSStub(USUARIO, SENHA);
		servico.iniciar(8089);
	}

	@AfterClass
	public static void parar() {
		servico.parar();
	}

	private File arquivo(String xml) throws IOException {
		File f = pasta.newFile();
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static String sha1(File f) throws Exception {
		// Uppercase hex of the SHA-1 of the file bytes, the same form the service puts in its
		// reply, so contains checks that the bytes sent match the file on disk.
		return DatatypeConverter.printHexBinary(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(f.toPath())));
	}

	/**
	 * Returns the message of the DiopsException and fails the test if enviar returns normally; the
	 * null return is never reached because fail throws.
	 */
	private static String erroDoEnvio(File f, String senha) throws Exception {
		try {
			new DiopsFinanceiroClient().enviar(f.getAbsolutePath(), USUARIO, senha);
		} catch (DiopsException e) {
			return e.getMessage();
		}
		fail("o envio deveria falhar");
		return null;
	}

	@Test
	public void anualEMensalSaoAceitosComOHashDoArquivo() throws Exception {
		for (String xml : new String[] { ANUAL, MENSAL }) {
			File f = arquivo(xml);
			String resposta = new DiopsFinanceiroClient().enviar(f.getAbsolutePath(), USUARIO, SENHA);
			assertTrue(resposta, resposta.contains(sha1(f)));
		}
	}

	@Test
	public void senhaErradaTrazARecusaDoServico() throws Exception {
		assertTrue(erroDoEnvio(arquivo(ANUAL), "errada").startsWith("Login recusado"));
	}

	@Test
	public void documentoForaDoSchemaNaoChegaAoServico() throws Exception {
		int recebidos = servico.getRecebidos();
		String erro = erroDoEnvio(arquivo("<diops>\n<ano>2020</ano>\n<lucrosPrejuizos>muito</lucrosPrejuizos></diops>"), SENHA);
		assertTrue(erro, erro.startsWith("DIOPS 2020 inválido na linha 3"));
		// An unchanged counter shows that validation stops the upload before any call reaches the
		// service.
		assertEquals(recebidos, servico.getRecebidos());
	}

	@Test
	public void anoSemXsdEXmlMalFormado() throws Exception {
		// Year 2015 has no schema and gives the xsd.not.found text; the missing closing tag makes
		// the document unparseable and gives xml.transform, even though 2021 has a schema.
		assertEquals(MessageUtils.getErro("xsd.not.found"), erroDoEnvio(arquivo("<diops><ano>2015</ano></diops>"), SENHA));
		assertEquals(MessageUtils.getErro("xml.transform"), erroDoEnvio(arquivo("<diops><ano>2021</ano>"), SENHA));
	}

	@Test
	public void proxyRecebeCredenciaisEDesativarVoltaAoEnvioDireto() throws Exception {
		// Holds the Proxy-Authorization value of every request, or the text null when it is
		// absent; handlers run on the server's threads while the test thread reads the list.
		final List<String> pedidos = new CopyOnWriteArrayList<String>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange troca) throws IOException {
				byte[] corpo = troca.getRequestBody().readAllBytes();
				String autorizacao = troca.getRequestHeaders().getFirst("Proxy-Authorization");
				pedidos.add(String.valueOf(autorizacao));
				// A request without credentials gets 407 and a Basic challenge; only requests
				// carrying Proxy-Authorization are forwarded.
				if (autorizacao == null) {
					troca.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
					troca.sendResponseHeaders(407, -1);
					troca.close();
					return;
				}
				// Forwards to the absolute URI the client sent, with NO_PROXY so this connection
				// goes straight to the service; headers starting with Proxy- are dropped and only
				// the first value of each header is copied.
				HttpURLConnection destino = (HttpURLConnection) troca.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
				destino.setRequestMethod(troca.getRequestMethod());
				for (Map.Entry<String, List<String>> h : troca.getRequestHeaders().entrySet()) {
					if (!h.getKey().startsWith("Proxy-")) {
						destino.setRequestProperty(h.getKey(), h.getValue().get(0));
					}
				}
				if (corpo.length > 0) {
					destino.setDoOutput(true);
					destino.getOutputStream().write(corpo);
				}
				int codigo = destino.getResponseCode();
				// getInputStream throws for codes of 400 and above, so those bodies, such as SOAP
				// faults, are read from getErrorStream and passed back with the same code.
				try (InputStream resposta = codigo < 400 ? destino.getInputStream() : destino.getErrorStream()) {
					byte[] dados = resposta.readAllBytes();
					troca.getResponseHeaders().add("Content-Type", destino.getContentType());
					troca.sendResponseHeaders(codigo, dados.length);
					troca.getResponseBody().write(dados);
				}
				troca.close();
			}
		});
		proxy.start();
		// By default the JDK sends requests to localhost without a proxy; an empty
		// http.nonProxyHosts makes them go through it, and finally clears the property for the
		// other tests.
		System.setProperty("http.nonProxyHosts", "");
		try {
			File f = arquivo(ANUAL);
			DiopsFinanceiroClient cliente = new DiopsFinanceiroClient();
			// Port 0 lets the system pick a free port when the proxy is created; getAddress gives
			// the real one.
			cliente.ativarProxy("localhost", String.valueOf(proxy.getAddress().getPort()), "usuarioproxy", "senhaproxy");
			assertTrue(cliente.enviar(f.getAbsolutePath(), USUARIO, SENHA).contains(sha1(f)));
			// The expected value is Basic plus the Base64 of usuarioproxy:senhaproxy, showing the
			// proxy credentials reached the proxy.
			assertTrue(pedidos.toString(), pedidos.contains("Basic "
					+ Base64.getEncoder().encodeToString("usuarioproxy:senhaproxy".getBytes(StandardCharsets.UTF_8))));
			// After desativarProxy the upload must still succeed without adding an entry, showing
			// the client no longer routes through the proxy.
			int passagens = pedidos.size();
			cliente.desativarProxy();
			assertTrue(cliente.enviar(f.getAbsolutePath(), USUARIO, SENHA).contains(sha1(f)));
			assertEquals(passagens, pedidos.size());
		} finally {
			System.clearProperty("http.nonProxyHosts");
			proxy.stop(0);
		}
	}
}
