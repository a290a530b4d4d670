/*
 * Runs a concurrent load test against the platform's HTTP API: two threads each log in as a
 * different tenant admin and then create a run of organizations under that tenant's parent org.
 * Each thread waits a fixed delay, obtains an access token from the authentication endpoint, posts
 * one save request per index, and prints the elapsed time. The threads share only the base URL
 * constant.
 */
package com.lc.ibps.platform;

import com.lc.ibps.api.org.constant.OrgStatus;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.util.StopWatch;

public class TenantTest {
	
	// 平台服务地址，系统属性 ibps.url
	private static final String URL = System.getProperty("ibps.url", "http://localhost:5100");
	
	public static void main(String[] args) {
		
		// Each thread sleeps 3000 ms before starting, and both sleep at the same time, so their
		// work begins at about the same moment.
		final long mils = 3000;
		final int start = 0;
		// The end bound is exclusive, so each thread saves indexes 0 to 99, which is 100
		// organizations.
		final int end = 100;
		
		Thread lckj = new Thread() {
			@Override
			public void run() {
				String username = "tenantadmin1";
				String password = "YOUR_PASSWORD";
				String pid = "467332359646085120";
				lc(mils, start, end, username, password, pid);
			}
		};
		
		Thread lcxx = new Thread() {
			@Override
			public void run() {
				String username = "tenantadmin2";
				String password = "YOUR_PASSWORD";
				String pid = "467332392562982912";
				lc(mils, start, end, username, password, pid);
			}
		};

		lckj.start();
		
		lcxx.start();
		
	}
	
	/**
	 * The stopwatch task is named after the user, so each thread's printed summary can be told
	 * apart.
	 */
	private static void lc(long mils, final int start, final int end, String username, String password, String pid){
		
		sleep(mils);
		
		StopWatch watch = new StopWatch();
		watch.start(username);
		
		// One login per thread, and the token is reused for every save in the loop.
		String token = login(username, password);
		
		for (int i = start; i < end; i++) {
			saveOrg(token, username, pid, i);
		}
		
		watch.stop();
		
		System.err.println(watch.prettyPrint());
	}
	
	private static void saveOrg(String token, String orgAlias, String pid, int i){
		
		String orgUrl = URL + "/ibps/org/v3/org/save2";
		PartyOrgPo org = new PartyOrgPo();
		
		// The name and the alias both combine the username and the index, for example
		// "cssj-tenantadmin1-7", so the two threads never produce the same value.
		org.setName("cssj-" + orgAlias + "-" + i);
		org.setOrgAlias("cssj-" + orgAlias + "-" + i);
		org.setStatus(OrgStatus.ACTIVED.getValue());
		org.setParentId(pid);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("partyOrgPoJson", org.toJsonString()));
		
		// The token goes in a custom header rather than as a form parameter.
		Header tokenHeader = new BasicHeader("X-Authorization-access_token", token);
		String resultData = ApacheHttpClient.doPost(orgUrl, nameValuePairs, new Header[] { tokenHeader });
		
		System.out.println(resultData);
	}
	
	
	private static String login(String username, String password) {
		
		String loginData = loginData(username, password);
		
		String token = parseLoginData(loginData);
		
		System.out.println(username + " ============> " + token);
		
		return token;
	}
	
	private static String loginData(String username, String password){
		
		String loginUrl = URL + "/ibps/oauth2/v3/authentication";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("grant_type", "password_credentials"));
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		
		return ApacheHttpClient.doPost(loginUrl, nameValuePairs, new Header[0]);
	}
	
	/**
	 * Returns data.access_token only when state is 200; otherwise it prints the cause and returns
	 * null.
	 */
	private static String parseLoginData(String loginData){
		
		Map<String, Object> loginMap = JacksonUtil.getDTO(loginData, Map.class);
		
		String token = null;
		
		// Reading state through toString accepts it whether the JSON holds a number or a string.
		int state = Integer.valueOf(loginMap.get("state").toString());
		// 登陆成功
		if (200 == state) {
			Map<String, Object> dataMap = (Map<String, Object>) loginMap.get("data");
			token = dataMap.get("access_token").toString();
		} else {
			System.out.println(loginMap.get("cause"));
		}
		
		return token;
	}
	
	
	 /**
	  * An interruption is printed and swallowed, so the caller carries on without the full delay.
	  */
	 private static void sleep(long mils){
	    	try {
				Thread.sleep(mils);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    }
}
