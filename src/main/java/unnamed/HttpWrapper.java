/*
 * Posts a request string to a URL and returns the response body or one of two marker strings,
 * "http_state_error" or "http_state_timeout", which callers test for. Each call uses a new client,
 * so the session lives only in the shared AppConfig.sessionId. When that value is set, it is sent
 * as a JSESSIONID cookie. After each 200 reply, it is replaced from the response cookies.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpWrapper {

	public static String TAG = "HttpWrapper";

	public static String post(String url, String requestContent) {
		HttpPost httpPost = new HttpPost(url);
		try {
			// The body is URL-encoded before sending, so the server receives percent-encoded text
			// rather than raw JSON.
			requestContent = URLEncoder.encode(requestContent, "UTF-8");
			ByteArrayEntity requestEntity = new ByteArrayEntity(requestContent.getBytes("utf-8"));
			httpPost.setEntity(requestEntity);
			httpPost.setHeader("Content-Type", "text/plain");
			if (AppConfig.sessionId != null) {
                httpPost.setHeader("Cookie", "JSESSIONID=" + AppConfig.sessionId);
			}
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpParams params = httpclient.getParams();

			// Both the connect and the read timeout are 20000 ms, that is 20 seconds.
			params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
			params.setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
			HttpResponse httpResponse = httpclient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				List<Cookie> cookies = httpclient.getCookieStore().getCookies();
				for (int i = 0; i < cookies.size(); i++) {
					if ("JSESSIONID".equals(cookies.get(i).getName())) {
						AppConfig.sessionId = cookies.get(i).getValue();
						break;
					}
				}
				return strResult;
			}
			else {
				// Any status other than 200 is reported with the timeout marker, the same as a
				// real timeout.
				return "http_state_timeout";
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_error";
		} catch (ClientProtocolException e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_error";
		} catch (SocketTimeoutException e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_timeout";
		} catch (ConnectTimeoutException e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_timeout";
		} catch (IOException e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_error";
		} catch (Exception e) {
			Log.e("HttpWrapper", "error : ", e);
			return "http_state_error";
		} finally {
			// Runs on every path, including a normal return, and releases the request's
			// connection.
			httpPost.abort();
		}
	}

}
