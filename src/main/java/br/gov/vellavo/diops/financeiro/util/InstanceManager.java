package br.gov.vellavo.diops.financeiro.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Garante uma unica copia do cliente: a primeira ocupa uma porta fixa no endereco de loopback; as
 * seguintes encontram a porta ocupada e avisam a copia em execucao por ela.
 */
public class InstanceManager {

	private static final Logger LOGGER = Logger.getLogger(InstanceManager.class.getName());

	private static final int PORTA = 47321;

	private static volatile InstanceListener listener;

	/**
	 * @return true se esta for a primeira copia; false se outra ja estiver em execucao
	 */
	public static boolean registerInstance() {
		final ServerSocket servidor;
		try {
			servidor = new ServerSocket(PORTA, 10, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			// porta ocupada: avisa a copia em execucao
			try (Socket aviso = new Socket(InetAddress.getLoopbackAddress(), PORTA)) {
			} catch (IOException ex) {
				LOGGER.severe(ex.getMessage());
			}
			return false;
		}
		Thread escuta = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try (Socket aviso = servidor.accept()) {
						if (listener != null) {
							listener.newInstanceCreated();
						}
					} catch (IOException e) {
						LOGGER.severe(e.getMessage());
					}
				}
			}
		});
		escuta.setDaemon(true);
		escuta.start();
		return true;
	}

	public static void setListener(InstanceListener instanceListener) {
		listener = instanceListener;
	}
}
