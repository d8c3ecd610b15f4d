/*
 * Exercises the client window through reflection: each test builds a fresh window, reads its
 * private fields by name with campo or calls its private no-argument methods with chamar, and
 * disposes it afterwards. The tests check the title and button texts, that the proxy toggle
 * switches its label and the enabled state of the four proxy fields, the order in which
 * verificarCampos reports missing input, and the filter of the XML file chooser.
 */
package br.gov.vellavo.diops.financeiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.gov.vellavo.diops.financeiro.util.MessageUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Precisa de um display (Xvfb em .ci/run).
 */
public class DiopsFinanceiroClientGUITest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private DiopsFinanceiroClientGUI janela;

	@Before
	public void criar() {
		janela = new DiopsFinanceiroClientGUI();
	}

	@After
	public void fechar() {
		janela.dispose();
	}

	/**
	 * Reads a private field by name; if the window renames the field, getDeclaredField throws
	 * NoSuchFieldException and the test fails.
	 */
	private Object campo(String nome) throws Exception {
		Field f = DiopsFinanceiroClientGUI.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(janela);
	}

	/**
	 * Only methods with no parameters can be called this way; a void method gives null.
	 */
	private Object chamar(String metodo) throws Exception {
		Method m = DiopsFinanceiroClientGUI.class.getDeclaredMethod(metodo);
		m.setAccessible(true);
		return m.invoke(janela);
	}

	@Test
	public void textosVemDoBundle() throws Exception {
		// These texts are literals, unlike the other tests, which read the bundle, so editing
		// gui.properties breaks this test.
		assertEquals("DIOPS Financeiro - Envio de arquivo", janela.getTitle());
		assertEquals("Enviar", ((javax.swing.JButton) campo("btEnviar")).getText());
		assertEquals("Proxy desativado", ((JToggleButton) campo("tgProxy")).getText());
	}

	@Test
	public void toggleLigaEDesligaOsCamposDoProxy() throws Exception {
		JToggleButton proxy = (JToggleButton) campo("tgProxy");
		String[] campos = { "tfServidor", "tfPorta", "tfUsuarioP", "tfSenhaP" };
		// The toggle starts with the label Proxy desativado, so the first click turns the proxy on
		// and the second turns it off again.
		proxy.doClick();
		assertEquals(MessageUtils.getGui("toggleButton.on"), proxy.getText());
		for (String c : campos) {
			assertTrue(c, ((JComponent) campo(c)).isEnabled());
		}
		proxy.doClick();
		assertEquals(MessageUtils.getGui("toggleButton.off"), proxy.getText());
		for (String c : campos) {
			assertFalse(c, ((JComponent) campo(c)).isEnabled());
		}
	}

	@Test
	public void verificacaoDosCamposNaOrdem() throws Exception {
		// verificarCampos returns the message for the first missing field, or null when nothing is
		// missing: user, then password, then file, and only with the proxy on, server and then
		// port. Each step fills one field and expects the next message.
		assertEquals(MessageUtils.getErro("campo.usuario"), chamar("verificarCampos"));
		((JTextField) campo("tfUsuario")).setText("operadora");
		assertEquals(MessageUtils.getErro("campo.senha"), chamar("verificarCampos"));
		((JPasswordField) campo("tfSenha")).setText("segredo");
		assertEquals(MessageUtils.getErro("campo.upload"), chamar("verificarCampos"));
		// diopsFile is set by reflection, without the chooser; an empty temporary file is enough
		// for the check to pass.
		Field arquivo = DiopsFinanceiroClientGUI.class.getDeclaredField("diopsFile");
		arquivo.setAccessible(true);
		arquivo.set(janela, pasta.newFile("diops.xml"));
		assertNull(chamar("verificarCampos"));
		((JToggleButton) campo("tgProxy")).doClick();
		assertEquals(MessageUtils.getErro("campo.proxy.servidor"), chamar("verificarCampos"));
		((JTextField) campo("tfServidor")).setText("localhost");
		assertEquals(MessageUtils.getErro("campo.proxy.porta"), chamar("verificarCampos"));
		((JTextField) campo("tfPorta")).setText("3128");
		// The proxy user and password are still empty here, yet the check passes, so only server
		// and port are required.
		assertNull(chamar("verificarCampos"));
	}

	@Test
	public void seletorAceitaXmlEPastas() throws Exception {
		// The filter accepts the xml extension in upper or lower case and accepts directories, but
		// rejects other extensions.
		FileFilter filtro = ((JFileChooser) chamar("fileChooserXml")).getFileFilter();
		assertTrue(filtro.accept(new File("diops.xml")));
		assertTrue(filtro.accept(new File("DIOPS.XML")));
		assertTrue(filtro.accept(pasta.getRoot()));
		assertFalse(filtro.accept(new File("diops.txt")));
	}
}
