package request;

import com.android.volley.Response;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Both request methods need start() to have run first. Only the repeating form returns a future,
 * and that future is the only handle stopRequest accepts. A one-off request can't be repeated or
 * stopped through this interface.
 */
public interface RequestManager {
	/**
	 * A string response listener
	 */
	public interface StringResponseListener extends Response.Listener<String> {

	}

	/**
	 * Requests a specific request and executes when manager is already started.
	 * This cannot be repeated automatically via the managers scheduler
	 * 
	 * @param request
	 *            the requested server request
	 * @param listener
	 *            the response listener for the result
	 */
	public void request(ServerRequest request, StringResponseListener listener);

	/**
	 * Requests and repeats a request after certain amount of time. This has to
	 * be finished otherwise with {@link #stopRequest(ScheduledFuture)}
	 * 
	 * @param request
	 *            the requested server request
	 * @param delay
	 *            the period between the requests
	 * @param timeunit
	 *            the timeunit for the given delay
	 * @param listener
	 *            the response listener for the result
	 * @return Future of the request
	 */
	public ScheduledFuture<?> request(ServerRequest request, long delay, TimeUnit timeunit, StringResponseListener listener);

	/**
	 * Stop a current request
	 * 
	 * @param future
	 *            to stop. Need to call {@link #request(ServerRequest, long, TimeUnit, StringResponseListener)}
	 *            first
	 */
	public void stopRequest(ScheduledFuture<?> future);

	/**
	 * Start the request manager
	 */
	public void start();

	/**
	 * Stops the request manager
	 */
	public void stop();

	/**
	 * Whether the manager has been started
	 */
	public boolean started();
}
