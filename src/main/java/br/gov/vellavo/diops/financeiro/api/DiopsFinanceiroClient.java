package br.gov.vellavo.diops.financeiro.api;

import br.gov.vellavo.diops.financeiro.wrapper.DiopsXmlWrapper;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsException;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsFinanceiroWS;
import br.gov.vellavo.ws.diops.financeiro.v2016.DiopsFinanceiroWSService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.BindingProvider;

import org.xml.sax.SAXException;

/**
 * Cliente para o envio de arquivos DIOPS via Web Service. 
 * Este cliente irá ler um .xml DIOPS, validar o XML com base no XSD, calcular 
 * um Hash e enviar para o WebService.
 */
public class DiopsFinanceiroClient {
	private DiopsXmlWrapper xmlDiops;
	protected Map<String, String> proxy ;
	
	public boolean proxyAtivo() {
		if(proxy!=null)
			return true;
		else
			return false;
	}

	public void desativarProxy() {
		// limpa tambem o que um envio anterior com proxy deixou na JVM
		for(String k : new String[] {"http.proxySet", "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword"})
			System.clearProperty(k);
		Authenticator.setDefault(null);
		proxy = null;
	}
	/**
	 * Ativa o Proxy para a conexao direta
	 * @param servidor
	 * @param porta
	 * @param usuario
	 * @param senha
	 */
	public void ativarProxy(String servidor, String porta, String usuario, String senha) {
		// The map is reused, so a later call replaces host and port but keeps an earlier user or
		// password when null is passed now.
		if(proxy==null)
			proxy = new HashMap<String,String>();
		proxy.put("http.proxySet","true");
		proxy.put("http.proxyHost", servidor);
		proxy.put("http.proxyPort", porta);
		if(usuario!=null)
			proxy.put("http.proxyUser", usuario);
		if(senha!=null)
			proxy.put("http.proxyPassword", senha);
	}

	/**
	 * Envia arquivo DIOPS para o WS ANS
	 * @param diops caminho para o .xml diops 
	 * @param usuario para basic auth
	 * @param senha para basic auth
	 * @return resposta do WebService
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws SAXException
	 * @throws DiopsException
	 */
	public String enviar(String diops,  String usuario, String senha) throws IOException, NoSuchAlgorithmException, SAXException, DiopsException {
		Path path = Paths.get(diops);
		xmlDiops = new DiopsXmlWrapper(new StreamSource(path.toFile()));
		xmlDiops.validarContraXSD();
		// The file is read only after schema validation passes, so an invalid file never reaches
		// the service. The hash is then computed over these same bytes.
		byte[] data = Files.readAllBytes(path);
		String hash = this.getHash(path.toFile());
		if(this.proxyAtivo()) {
			// Proxy entries become JVM-wide system properties, so they affect every HTTP
			// connection in the process until desativarProxy clears them.
			for(String k : proxy.keySet()) {
				System.setProperty(k, proxy.get(k));
			}
			// O JDK nao le http.proxyUser/http.proxyPassword: responde ao pedido de login do proxy
			final String usuarioProxy = proxy.get("http.proxyUser");
			final String senhaProxy = proxy.getOrDefault("http.proxyPassword", "");
			if(usuarioProxy!=null) {
				Authenticator.setDefault(new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						if(getRequestorType()==RequestorType.PROXY)
							return new PasswordAuthentication(usuarioProxy, senhaProxy.toCharArray());
						return null;
					}
				});
			}
		}
	    DiopsFinanceiroWSService service = new DiopsFinanceiroWSService();
	    DiopsFinanceiroWS port = service.getDiopsFinanceiroWSPort();
	    Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
	    // These credentials go to HTTP basic auth. usuario is also sent inside the message body.
	    requestContext.put(BindingProvider.USERNAME_PROPERTY, usuario);//usuario para auth
	    requestContext.put(BindingProvider.PASSWORD_PROPERTY, senha);//senha para auth
	    return port.enviar(data, hash, usuario);
	}
	
	protected String getHash(File f) throws NoSuchAlgorithmException, IOException  {
		InputStream in = new FileInputStream(f);
		// SHA-1 gives 20 bytes, which printHexBinary turns into 40 uppercase hex characters.
		MessageDigest digest = MessageDigest.getInstance("SHA1");
        byte[] block = new byte[4096];
        int length;
        // read returns -1 at end of file. The stream is closed only when the loop ends without an
        // exception.
        while ((length = in.read(block)) > 0) {
        	digest.update(block, 0, length);
        }
        in.close(); 
        return DatatypeConverter.printHexBinary(digest.digest());	
	}
}
