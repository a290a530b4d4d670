/*
 * Load test that runs the in-memory IBPS server with two admin accounts, points the ibps.url
 * property at it and runs TenantTest.main. It then waits for the threads created meanwhile and
 * checks that each admin saved 100 organizations named cssj-<admin>-<i>, each with alias equal to
 * name, status actived and one fixed parent id per admin.
 */
package com.lc.ibps.platform;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import ibps.stub.IbpsServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TenantLoadTest {
	
	@Test
	public void bothTenantsSaveTheirOrgs() throws Exception {
		IbpsServer server = new IbpsServer();
		server.users.put("tenantadmin1", "YOUR_PASSWORD");
		server.users.put("tenantadmin2", "YOUR_PASSWORD");
		// Port 0 lets the OS pick a free port; start returns the port actually bound, so the URL
		// is right.
		System.setProperty("ibps.url", "http://localhost:" + server.start(0));
		// Snapshot of live threads, so the loop below joins only those created during
		// TenantTest.main, each for up to 60 s, including the server's request workers.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		TenantTest.main(new String[0]);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(60000);
			}
		}
		Set<String> expected = new HashSet<>(), saved = new HashSet<>();
		for (int i = 0; i < 100; i++) {
			expected.add("cssj-tenantadmin1-" + i + " actived 467332359646085120");
			expected.add("cssj-tenantadmin2-" + i + " actived 467332392562982912");
		}
		for (PartyOrgPo org : server.orgs) {
			assertEquals(org.getName(), org.getOrgAlias());
			saved.add(org.getName() + " " + org.getStatus() + " " + org.getParentId());
		}
		// The size check catches duplicate saves that the set comparison below would merge into
		// one entry.
		assertEquals(200, server.orgs.size());
		assertEquals(expected, saved);
	}
}
