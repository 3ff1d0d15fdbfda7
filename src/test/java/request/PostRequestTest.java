/*
 * Two PostRequest objects are created, and a timeout retry on the first must leave the second with
 * a fresh retry policy.
 */
package request;

import static org.junit.Assert.assertEquals;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostRequestTest {

    @Test
    public void aTimeoutCountsOnlyForItsOwnRequest() throws VolleyError {
        new PostRequest("http://localhost/api", null, null, "{}").getRetryPolicy().retry(new TimeoutError());
        RetryPolicy next = new PostRequest("http://localhost/api", null, null, "{}").getRetryPolicy();
        // Expected defaults for the new request: a 60000 ms timeout and no retries.
        assertEquals(60000, next.getCurrentTimeout());
        assertEquals(0, next.getCurrentRetryCount());
    }
}
