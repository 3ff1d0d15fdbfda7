package request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The whole request goes as one form field, postData, that holds the JSON built by the caller.
 */
public class PostRequest extends StringRequest {
	private static final String ARGUMENT_POSTDATA = "postData";
	private static final int RETRIES = 100;
	private static final int TIMEOUT = 1000 * 60;
	/**
	 * One per request, as it counts that request's tries. The first try times out after 60 s,
	 * there are up to 100 retries, and the timeout grows by the backoff multiplier after each try.
	 */
	private final RetryPolicy retryPolicy = new DefaultRetryPolicy(TIMEOUT, RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

	private String postData;

	/**
	 * Creates a new POST request.
	 * 
	 * @param url
	 *            URL to fetch the string at
	 * @param listener
	 *            Listener to receive the String response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public PostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String postData) {
		// This form sets a null tag.
		this(url, listener, errorListener, postData, null);
	}

	/**
	 * Creates a new POST request.
	 * 
	 * @param url
	 *            URL to fetch the string at
	 * @param listener
	 *            Listener to receive the String response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public PostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String postData, Object tag) {
		super(Method.POST, url, listener, errorListener);
		this.postData = postData;
		setTag(tag);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map into the POST body.
		Map<String, String> map = new HashMap<String, String>();
		map.put(PostRequest.ARGUMENT_POSTDATA, postData);
		return map;
	}

}
