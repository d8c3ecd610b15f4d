/*
 * Registers twice in one JVM: the first call binds the loopback port and returns true; the second
 * finds it taken, connects, and returns false, and that connection must fire the listener within
 * five seconds.
 */
package br.gov.vellavo.diops.financeiro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class InstanceManagerTest {

	@Test
	public void segundaCopiaERecusadaEAPrimeiraEAvisada() throws InterruptedException {
		final CountDownLatch avisada = new CountDownLatch(1);
		assertTrue(InstanceManager.registerInstance());
		InstanceManager.setListener(new InstanceListener() {

			@Override
			public void newInstanceCreated() {
				avisada.countDown();
			}
		});
		assertFalse(InstanceManager.registerInstance());
		assertTrue(avisada.await(5, TimeUnit.SECONDS));
	}
}
