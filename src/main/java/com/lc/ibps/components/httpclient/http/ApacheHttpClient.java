/*
 * Posts caller headers and UTF-8 URL-encoded form fields through one shared Apache HttpClient and
 * returns the response body as UTF-8 text. Any I/O failure becomes a BaseException that keeps only
 * the message.
 */
package com.lc.ibps.components.httpclient.http;

import com.lc.ibps.base.core.exception.BaseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ApacheHttpClient {
	
	/**
	 * Built once and never closed here, so every call shares its connection pool.
	 */
	private static final CloseableHttpClient CLIENT = HttpClients.createDefault();
	
	/**
	 * 以 UTF-8 表单 POST，返回响应内容
	 */
	public static String doPost(String url, List<NameValuePair> params, Header[] headers) {
		HttpPost post = new HttpPost(url);
		post.setHeaders(headers);
		post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
		// The body is read before try-with-resources closes the response, which frees its
		// connection; the text is returned whatever the HTTP status code is.
		try (CloseableHttpResponse response = CLIENT.execute(post)) {
			return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new BaseException(e.getMessage());
		}
	}
}
