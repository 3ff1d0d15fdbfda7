/*
 * Sends ServerRequest objects as Gson JSON in POST requests through a Volley queue, either once or
 * repeated on a single-thread scheduler. Every request call throws unless start has run first. For
 * a repeated request, a flag in requestMap lets each tick send only after the previous response or
 * error has arrived, and futureMap links each returned future to its request so that stopRequest
 * can clear that flag. stop shuts down both the queue and the scheduler, and start builds a fresh
 * scheduler.
 */
package request;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RequestManagerImplementation implements RequestManager {
	private boolean volleyStarted;
	private ScheduledExecutorService exScheduler;
	/**
	 * Every queued request is tagged with this object, so start can cancel whatever the queue
	 * still holds.
	 */
	private Object cancelTag = new Object();

	private Response.ErrorListener errorListener;
	private RequestQueue volleyRequestQueue;
	private String requestUrl;
	private Gson gson;
	/**
	 * Keys compare by identity, as ServerRequest defines no equals; true means ready to send,
	 * false means a send is waiting, and no entry means stopped.
	 */
	private Map<ServerRequest, Boolean> requestMap;
	private Map<ScheduledFuture<?>, ServerRequest> futureMap;

	public RequestManagerImplementation(Context context, String requestUrl, Response.ErrorListener errorListener) {
		this.exScheduler = Executors.newScheduledThreadPool(1);
		// The scheduler thread and the main thread both use these maps.
		this.requestMap = Collections.synchronizedMap(new HashMap<ServerRequest, Boolean>());
		this.futureMap = Collections.synchronizedMap(new HashMap<ScheduledFuture<?>, ServerRequest>());
		this.gson = new Gson();
		this.volleyRequestQueue = Volley.newRequestQueue(context);
		this.requestUrl = requestUrl;
		this.errorListener = errorListener;
	}

	private void request(ServerRequest request, StringResponseListener listener, Response.ErrorListener errorListener, Object tag) {
		if (!volleyStarted) {
			throw new IllegalArgumentException("Volley not started. Use start()");
		}

		String requestData = gson.toJson(request);

		if (listener == null) {
			Log.e("Listener", "null");
		}

		StringRequest volleyRequest = new PostRequest(requestUrl, listener, errorListener, requestData, tag);
		// Overwrites the tag just given to PostRequest, so every request shares cancelTag.
		volleyRequest.setTag(cancelTag);
		volleyRequestQueue.add(volleyRequest);
	}

	@Override
	public void request(ServerRequest request, StringResponseListener listener) {
		request(request, listener, errorListener, null);
	}

	@Override
	public ScheduledFuture<?> request(final ServerRequest request, long delay, TimeUnit timeunit, final StringResponseListener listener) {
		if (!volleyStarted) {
			throw new IllegalArgumentException("Volley not started. Use start()");
		}

		// Sends the request only while no previous one is still waiting for its response
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Boolean.TRUE.equals also treats a missing entry, left by stopRequest, as not
				// ready.
				if (Boolean.TRUE.equals(requestMap.get(request))) {
					// Update list that new request is running now
					requestMap.put(request, false);
					request(request, new StringResponseListener() {
						@Override
						public void onResponse(String response) {
							// re-enable it later on, unless it was stopped meanwhile
							if (requestMap.containsKey(request)) {
								requestMap.put(request, true);
							}
							if (listener != null) {
								listener.onResponse(response);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed try re-enables it too, so the next tick sends again.
							if (requestMap.containsKey(request)) {
								requestMap.put(request, true);
							}
							if (errorListener != null) {
								errorListener.onErrorResponse(error);
							}
						}
					}, cancelTag);
				}
			}
		};

		// Run first at time 0
		// If no duplicates -> force first request to be
		// executed
		requestMap.put(request, true);

		// With a 5 s delay and a reply that takes 12 s, the tick at 0 sends, the ticks at 5 and 10
		// skip, and the tick at 15 sends again.
		ScheduledFuture<?> future = exScheduler.scheduleAtFixedRate(runnable, 0L, delay, timeunit);
		futureMap.put(future, request);
		return future;
	}

	@Override
	public void start() {
		// already started
		if (volleyStarted) {
			return;
		}

		volleyStarted = true;
		// A scheduler shut down by stop accepts no new tasks, so each start needs a new one.
		exScheduler = Executors.newScheduledThreadPool(1);
		volleyRequestQueue.cancelAll(cancelTag);

		volleyRequestQueue.start();
	}

	@Override
	public void stop() {
		if (!volleyStarted) {
			return;
		}

		volleyStarted = false;
		volleyRequestQueue.stop();
		// Under the executor's default policy, periodic tasks stop at shutdown, which ends the
		// repeated requests.
		exScheduler.shutdown();
	}

	@Override
	public boolean started() {
		return volleyStarted;
	}

	@Override
	public void stopRequest(ScheduledFuture<?> future) {
		if (future != null) {
			future.cancel(true);
			ServerRequest request = futureMap.remove(future);
			// Once the entry is removed, a late reply finds no entry and leaves the request
			// disabled.
			requestMap.remove(request);
		}
	}

}
