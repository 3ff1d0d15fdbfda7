package main;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import gameapi.Api;

import response.ServerResponseListenerImplementation;
import response.Status;

import user.User;

/**
 * Load check against the server: registers a user, then sends a series of requests as that user
 * and logs every error status that comes back.
 */
public class ErrorTester {

    private static final String TAG = ErrorTester.class.getSimpleName();

    private final Api api;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ErrorTester(Api api) {
        this.api = api;
    }

    /**
     * The requests start once the registration has answered, delayMs apart.
     */
    public void registerAndRun(final int count, final long delayMs) {
        api.registerUser(new ServerResponseListenerImplementation() {
            @Override
            public void onUserRegistration(User user) {
                Log.i(TAG, "Registered " + user.id() + ", sending " + count + " requests");
                for (int i = 0; i < count; i++) {
                    final int number = i;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            api.getGlobalInformation(new ServerResponseListenerImplementation() {
                                @Override
                                public void onError(Status status) {
                                    Log.e(TAG, "Request " + number + ": " + status.getMessage());
                                }
                            });
                        }
                    }, i * delayMs);
                }
            }
        });
    }
}
