/*
 * Swing desktop window that collects a login, one XML file and optional proxy settings, then sends
 * the file through DiopsFinanceiroClient and reports the outcome in a dialog. initComponents
 * builds three titled panels and the send and cancel buttons, and wires listeners that update the
 * shared fields diopsFile, lastpath and proxyEnable. On send, enviar asks verificarCampos for the
 * first validation error; if there is none it configures a fresh client's proxy from the toggle
 * state and submits the file path with the credentials. main enforces a single running instance
 * through InstanceManager, tries the Nimbus look and feel, then creates and shows the frame on the
 * event dispatch thread.
 */
package br.gov.vellavo.diops.financeiro;

import br.gov.vellavo.diops.financeiro.api.DiopsFinanceiroClient;
import br.gov.vellavo.diops.financeiro.util.InstanceListener;
import br.gov.vellavo.diops.financeiro.util.InstanceManager;
import br.gov.vellavo.diops.financeiro.util.MessageUtils;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

public class DiopsFinanceiroClientGUI extends JFrame {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(DiopsFinanceiroClientGUI.class.getName());

    private JButton btArquivo, btEnviar, btCancelar;
    private JToggleButton tgProxy;
    private JLabel lbUsuario, lbSenha, lbArquivo, lbServidor, lbPorta,
            lbUsuarioP, lbSenhaP;
    private JPanel pLogin, pArquivo, pProxy;
    private JPasswordField tfSenha, tfSenhaP;
    private JTextField tfUsuario, tfArquivo, tfServidor, tfPorta, tfUsuarioP;

    /**
     * Directory of the last approved file choice, reused as the chooser's starting directory;
     * stays null until the first approved selection.
     */
    private File lastpath = null;
    /**
     * File picked in the chooser; null until one is approved, and verificarCampos refuses to send
     * while it is null.
     */
    private File diopsFile = null;

    /**
     * Mirrors the proxy toggle's selected state; verificarCampos and enviar read it to decide
     * whether proxy fields are required and used.
     */
    private boolean proxyEnable = false;

    public DiopsFinanceiroClientGUI() {
        initComponents();
    }

    /**
     * Every widget is constructed first so the listeners and layouts below can reference any of
     * them; pack at the end sizes the frame to the layouts' preferred sizes.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pLogin = new JPanel();
        tfSenha = new JPasswordField();
        lbUsuario = new JLabel();
        lbSenha = new JLabel();
        tfUsuario = new JTextField();
        pArquivo = new JPanel();
        tfArquivo = new JTextField();
        lbArquivo = new JLabel();
        btArquivo = new JButton();
        pProxy = new JPanel();
        tgProxy = new JToggleButton();
        lbServidor = new JLabel();
        lbPorta = new JLabel();
        lbUsuarioP = new JLabel();
        lbSenhaP = new JLabel();
        tfServidor = new JTextField();
        tfPorta = new JTextField();
        tfUsuarioP = new JTextField();
        tfSenhaP = new JPasswordField();
        btEnviar = new JButton();
        btCancelar = new JButton();

        // Closing the window exits the JVM directly, without the confirmation the cancel button
        // asks for.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(MessageUtils.getGui("title.window"));

        pLogin.setBorder(BorderFactory.createTitledBorder(MessageUtils.getGui("title.panel.login")));

        lbUsuario.setText(MessageUtils.getGui("label.usuario"));
        lbSenha.setText(MessageUtils.getGui("label.senha"));

        GroupLayout pLoginLayout = new GroupLayout(pLogin);
        pLogin.setLayout(pLoginLayout);
        pLoginLayout.setHorizontalGroup(
                pLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pLoginLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbUsuario)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfUsuario)
                .addGap(18, 18, 18)
                .addComponent(lbSenha)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfSenha, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        pLoginLayout.setVerticalGroup(
                pLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, pLoginLayout.createSequentialGroup()
                .addContainerGap(12, Short.MAX_VALUE)
                .addGroup(pLoginLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbUsuario)
                .addComponent(tfUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGroup(pLoginLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tfSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbSenha)
                )
                )
                .addContainerGap())
                );

        pArquivo.setBorder(BorderFactory.createTitledBorder(MessageUtils.getGui("title.panel.upload")));

        lbArquivo.setText(MessageUtils.getGui("label.arquivo"));
        // Read-only, so the path can only be set through the file chooser.
        tfArquivo.setEditable(false);

        btArquivo.setText(MessageUtils.getGui("buttton.upload"));
        btArquivo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
            	// A new chooser is built on each click so it opens in the current lastpath.
            	JFileChooser fileChooser = fileChooserXml();
            	// Passing null as parent means the dialog is not tied to this frame.
            	int returnValue = fileChooser.showOpenDialog(null);
          	  if (returnValue == JFileChooser.APPROVE_OPTION) {
          	    diopsFile = fileChooser.getSelectedFile();
          	  	// Cuts the absolute path at its last separator to keep only the folder, e.g.
          	  	// /home/u/dados/diops.xml gives /home/u/dados.
          	  	lastpath = new File(diopsFile.getAbsolutePath().substring(0, diopsFile.getAbsolutePath().lastIndexOf(File.separator)));
          	  	tfArquivo.setText(diopsFile.getAbsolutePath());
          	  }
            }
        });

        GroupLayout pArquivoLayout = new GroupLayout(pArquivo);
        pArquivo.setLayout(pArquivoLayout);
        pArquivoLayout.setHorizontalGroup(
                pArquivoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArquivoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbArquivo)
                .addGap(13, 13, 13)
                .addComponent(tfArquivo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btArquivo)
                .addContainerGap())
                );
        pArquivoLayout.setVerticalGroup(
                pArquivoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pArquivoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pArquivoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(tfArquivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lbArquivo)
                .addComponent(btArquivo))
                .addContainerGap(14, Short.MAX_VALUE))
                );

        pProxy.setBorder(BorderFactory.createTitledBorder(MessageUtils.getGui("title.panel.proxy")));

        tgProxy.setText(MessageUtils.getGui("toggleButton.off"));
        tgProxy.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                AbstractButton abstractButton = (AbstractButton) evt.getSource();
                // Reads the new selected state from the event source's model, which is tgProxy
                // itself.
                proxyEnable = abstractButton.getModel().isSelected();
                tgProxy.setText(proxyEnable ? MessageUtils.getGui("toggleButton.on") : MessageUtils.getGui("toggleButton.off"));
                // Proxy fields are editable only while the toggle is on; text typed earlier stays
                // in them when disabled, but enviar ignores it because proxyEnable is then false.
                tfServidor.setEnabled(proxyEnable);
                tfPorta.setEnabled(proxyEnable);
                tfUsuarioP.setEnabled(proxyEnable);
                tfSenhaP.setEnabled(proxyEnable);
            }
        });

        lbServidor.setText(MessageUtils.getGui("label.servidor"));

        lbPorta.setText(MessageUtils.getGui("label.porta"));

        lbUsuarioP.setText(MessageUtils.getGui("label.usuario"));

        lbSenhaP.setText(MessageUtils.getGui("label.senha"));

        // Proxy fields start disabled to match proxyEnable being false and the toggle showing its
        // off text.
        tfServidor.setEnabled(false);

        tfPorta.setEnabled(false);

        tfUsuarioP.setEnabled(false);

        tfSenhaP.setEnabled(false);

        GroupLayout pProxyLayout = new GroupLayout(pProxy);
        pProxy.setLayout(pProxyLayout);
        pProxyLayout.setHorizontalGroup(
                pProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pProxyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pProxyLayout.createSequentialGroup()
                .addGroup(pProxyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(pProxyLayout.createSequentialGroup()
                .addComponent(lbUsuarioP)
                .addGap(13, 13, 13)
                .addComponent(tfUsuarioP, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                .addGap(15, 15, 15)
                .addComponent(lbSenhaP)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfSenhaP, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addGroup(pProxyLayout.createSequentialGroup()
                .addComponent(lbServidor)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tfServidor)
                .addGap(18, 18, 18)
                .addComponent(lbPorta)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tfPorta, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
                .addGap(14, 14, 14))
                .addGroup(pProxyLayout.createSequentialGroup()
                .addComponent(tgProxy)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                )
                );
        pProxyLayout.setVerticalGroup(
                pProxyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pProxyLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tgProxy)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pProxyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbServidor)
                .addComponent(lbPorta)
                .addComponent(tfServidor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(tfPorta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pProxyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbUsuarioP)
                .addComponent(lbSenhaP)
                .addComponent(tfUsuarioP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(tfSenhaP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        btEnviar.setText(MessageUtils.getGui("buttton.enviar"));
        btEnviar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                enviar();
            }
        });

        btCancelar.setText(MessageUtils.getGui("buttton.cancelar"));
        btCancelar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
            	// Exits with status 0 only on Yes; choosing No or closing the dialog leaves the
            	// application running.
            	int answer = JOptionPane.showConfirmDialog(btCancelar.getRootPane(), "Deseja realmente sair?", "Fechar aplicação", JOptionPane.YES_NO_OPTION);
            	if (answer == JOptionPane.YES_OPTION) {
            		System.exit(0);
            		}
            }
		});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pLogin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pArquivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pProxy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btCancelar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btEnviar)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pArquivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pProxy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btEnviar)
                .addComponent(btCancelar))
                .addContainerGap())
                );

        pack();
    }

    /**
     * Builds a single-selection chooser with an XML filter and, once a file has been chosen, opens
     * it in that file's folder.
     */
    private JFileChooser fileChooserXml() {
        JFileChooser arquivo = new JFileChooser();
        arquivo.setMultiSelectionEnabled(false);
        arquivo.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories pass so the user can navigate; files pass only if the lowercased
                // name ends in .xml, so Dados.XML is shown and dados.txt is hidden. setFileFilter
                // does not remove the chooser's accept-all filter, so the user can still switch to
                // it.
                if (!f.getName().toLowerCase().endsWith(".xml")
                        && !f.isDirectory()) {
                    return false;
                }
                return true;
            }

            @Override
            public String getDescription() {
                return MessageUtils.getGui("desc.formato.upload");
            }
        });
        arquivo.setDialogTitle(MessageUtils.getGui("title.upload"));
        if (lastpath != null) {
            arquivo.setCurrentDirectory(lastpath);
        }
        return arquivo;
    }

    /**
     * Runs validation, then either performs the upload and shows the server's reply, or shows the
     * first validation message; every outcome ends in a modal dialog.
     */
    private void enviar() {
        String err = verificarCampos();
        if (null == err) {
            // A client is created on every send and has its proxy configured just below, before
            // enviar is called on it.
            DiopsFinanceiroClient ws = new DiopsFinanceiroClient();
            if (proxyEnable) {
                // Blank proxy user and password become null instead of empty strings; server and
                // port are passed as typed text, with no number parsing here.
                String usuario = (null == tfUsuarioP.getText() || tfUsuarioP.getText().isEmpty()) ? null : tfUsuarioP.getText();
                String senha = (null == tfSenhaP.getPassword() || tfSenhaP.getPassword().length == 0) ? null : String.valueOf(tfSenhaP.getPassword());
                ws.ativarProxy(tfServidor.getText(), tfPorta.getText(), usuario, senha);
            } else {
                // With the toggle off the client's proxy is explicitly disabled, so a send never
                // uses the proxy fields.
                ws.desativarProxy();
            }

            try {
                // Runs synchronously inside the button's action handler on the event dispatch
                // thread, so the result dialog appears only after the call returns; the password
                // char array is turned into a String for the call.
                String r = ws.enviar(diopsFile.getAbsolutePath(), tfUsuario.getText(), String.valueOf(tfSenha.getPassword()));
                // The string returned by the client is shown as-is as the success message.
                JOptionPane.showMessageDialog(this, r, MessageUtils.getGui("title.envio.sucesso"), JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception e) {
            	// Any exception is printed to standard error and its localized message becomes the
            	// error dialog's text.
            	e.printStackTrace();
                JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), MessageUtils.getGui("title.envio.erro"), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, err, MessageUtils.getGui("title.envio.erro"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the message for the first failing check, in the fixed order user, password, file,
     * then proxy server and port only when the proxy is on; null means the form is valid. Proxy
     * user and password are never required. For example, an empty user with no file chosen reports
     * only the user message.
     */
    private String verificarCampos() {
        if (null == tfUsuario.getText() || tfUsuario.getText().isEmpty()) {
            return MessageUtils.getErro("campo.usuario");
        } else if (null == tfSenha.getPassword() || tfSenha.getPassword().length == 0) {
            return MessageUtils.getErro("campo.senha");
        } else if (null == diopsFile) {
            return MessageUtils.getErro("campo.upload");
        } else if (proxyEnable) {
            if (null == tfServidor.getText() || tfServidor.getText().isEmpty()) {
                return MessageUtils.getErro("campo.proxy.servidor");
            } else if (null == tfPorta.getText() || tfPorta.getText().isEmpty()) {
                return MessageUtils.getErro("campo.proxy.porta");
            }
        }
        return null;
    }

    public static void main(String args[]) {
        // When another instance is already registered, the warning is logged and the process exits
        // with status 0 before any window is created.
        if(!InstanceManager.registerInstance()) { 
            logger.warning(MessageUtils.getErro("app.run"));
            System.exit(0); 
        }  
        // Registers a callback with InstanceManager; when it calls newInstanceCreated, this
        // running instance shows the app.run message in an unparented dialog.
        InstanceManager.setListener(new InstanceListener() { 
            public void newInstanceCreated() { 
            	JOptionPane.showMessageDialog(null, MessageUtils.getErro("app.run"));
            } 
        }); 

        try {
            // Picks Nimbus by its display name; if it is not installed the loop ends without a
            // change and the default look and feel remains.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel failures are only logged at severe level; startup continues with
            // whatever look and feel is active.
            logger.severe(ex.getLocalizedMessage());
        } catch (InstantiationException ex) {
            logger.severe(ex.getLocalizedMessage());
        } catch (IllegalAccessException ex) {
            logger.severe(ex.getLocalizedMessage());
        } catch (UnsupportedLookAndFeelException ex) {
            logger.severe(ex.getLocalizedMessage());
        }
        // The frame is constructed and shown on the event dispatch thread, after the look and feel
        // has been set, so its components pick up that look and feel.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
            	new DiopsFinanceiroClientGUI().setVisible(true);
    		}
        });
    }
}
