/*
 * Drives the script bean through the Spring context that PlatformHost builds for user 1, with its
 * own H2 database, and checks return values or the rows left in t_contract through that context's
 * JdbcTemplate. One test also builds a context for user 2, who is expected to have no current
 * organization.
 */
package com.lc.ibps.platform.script.script;

import static org.junit.Assert.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

import ibps.stub.PlatformHost;

import java.util.*;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class ScriptImplTest {
	
	/**
	 * JUnit 4 creates a new instance per test method, and each context builds a uniquely named
	 * database, so every test starts from freshly loaded data.
	 */
	private final ApplicationContext context = PlatformHost.context("1");
	private final ScriptImpl script = context.getBean(ScriptImpl.class);
	private final JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
	
	/**
	 * A null operator is expected to give false even for 5 > 3, while an empty operator with equal
	 * values must give true.
	 */
	@Test
	public void jugeValue() {
		assertTrue(script.jugeValue(5, 3, ">"));
		assertFalse(script.jugeValue(3, 5, ">"));
		assertTrue(script.jugeValue(3, 5, "<"));
		assertFalse(script.jugeValue(5, 3, null));
		assertTrue(script.jugeValue(3, 3, ""));
	}
	
	/**
	 * The results depend on the positions stored for users 1 and 2; a null user id is expected to
	 * pass, while an empty name or user 2 must throw.
	 */
	@Test
	public void isPostionName() throws Exception {
		assertTrue(script.isPostionName(null, "经理", true));
		assertFalse(script.isPostionName("1", "工程师", true));
		assertTrue(script.isPostionName("1", "工程师", false));
		assertFalse(script.isPostionName("1", "财务", false));
		assertThrows(Exception.class, () -> script.isPostionName("1", "", false));
		assertThrows(Exception.class, () -> script.isPostionName("2", "经理", true));
		assertThrows(Exception.class, () -> script.isPostionName("2", "经理", false));
	}
	
	/**
	 * queryForMap throws unless exactly one row exists, so the final check also proves t_contract
	 * holds a single row; H2 reports column names in upper case.
	 */
	@Test
	public void updateData() {
		script.updateDataByBusValue("C001", "t_contract", Collections.singletonMap("status_", "done"));
		assertEquals("done", jdbc.queryForObject("select status_ from t_contract where id_ = 'C001'", String.class));
		Map<String, Object> values = new LinkedHashMap<>();
		values.put("name_", "销售合同");
		values.put("status_", "closed");
		script.updateDataByBusKeyAndValue("name_", "采购合同", "t_contract", values);
		assertEquals("{ID_=C001, NAME_=销售合同, STATUS_=closed}", jdbc.queryForMap("select * from t_contract").toString());
	}
	
	/**
	 * pk_ is expected to become an 18-digit id and the curName_ marker to become 研发部, giving
	 * 研发部合同.
	 */
	@Test
	public void addDataByBusKey() {
		Map<String, Object> values = new LinkedHashMap<>();
		values.put("id_", "pk_");
		values.put("name_", "curName_合同");
		values.put("status_", "new");
		script.addDataByBusKey("t_contract", values);
		Map<String, Object> row = jdbc.queryForMap("select * from t_contract where status_ = 'new'");
		assertTrue(row.get("ID_").toString().matches("\\d{18}"));
		assertEquals("研发部合同", row.get("NAME_"));
	}
	
	/**
	 * Passing needs business key C001 to resolve to instance 500000000000000001, the key the
	 * command is registered under; both calls run on this thread, which the thread-local store
	 * requires.
	 */
	@Test
	public void getActionStatus() {
		assertEquals("", script.getActionStatus("C002"));
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setActionName("agree");
		BpmnContextUtil.setActionCmd("500000000000000001", cmd);
		assertEquals("agree", script.getActionStatus("C001"));
	}
	
	/**
	 * Without a current organization, user 2 must get a single space for ids but an empty string
	 * for the name.
	 */
	@Test
	public void currentOrg() {
		assertEquals("467332359646085121", script.getCurrentOrgId());
		assertEquals("467332359646085120", script.getCurrentTopOrg());
		assertEquals("467332359646085120", script.getOrgFirstName(false));
		assertEquals("总公司", script.getOrgFirstName(true));
		ScriptImpl noOrg = PlatformHost.context("2").getBean(ScriptImpl.class);
		assertEquals(" ", noOrg.getCurrentOrgId());
		assertEquals(" ", noOrg.getCurrentTopOrg());
		assertEquals("", noOrg.getOrgFirstName(true));
	}
	
	/**
	 * The two getUuid calls are separate, so distinct random values already satisfy the check; the
	 * second value must still parse with UUID.fromString or the test errors.
	 */
	@Test
	public void getUuid() {
		assertNotEquals(script.getUuid(), UUID.fromString(script.getUuid()).toString());
	}
	
	/**
	 * Expected: an object gives its field, JSON null or an empty array gives "", an array gives
	 * its first element's field, and non-JSON text comes back unchanged.
	 */
	@Test
	public void singleParse() {
		assertEquals("a", script.singleParse("{\"k\":\"a\"}", "k"));
		assertEquals("", script.singleParse("{\"k\":null}", "k"));
		assertEquals("a", script.singleParse("[{\"k\":\"a\"},{\"k\":\"b\"}]", "k"));
		assertEquals("", script.singleParse("[]", "k"));
		assertEquals("a,b", script.singleParse("a,b", "k"));
	}
	
	/**
	 * Under json, duplicate and empty or missing values are expected to drop out; an unknown type
	 * gives an empty list, and a single object instead of an array must throw BaseException.
	 */
	@Test
	public void mutiParse() {
		assertEquals(Arrays.asList("a", "b"), script.mutiParse("a,b", "k", "String"));
		assertEquals(Arrays.asList("a"), script.mutiParse("[{\"k\":\"a\"},{\"k\":\"a\"},{\"k\":\"\"},{}]", "k", "json"));
		assertEquals(Collections.emptyList(), script.mutiParse("a", "k", "xml"));
		assertThrows(BaseException.class, () -> script.mutiParse("{\"k\":\"a\"}", "k", "json"));
	}
}
