/*
 * Test screen that sets up the shared Api with the request URL. While it is in the foreground it
 * runs the game API and an ErrorTester given 100 and 1000.
 */
package main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

public class TestActivity extends AppCompatActivity {

    private Api api;
    private ErrorTester errorTester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = Api.instance();
        api.init(this, getString(R.string.requestURL),null,null);
        errorTester = new ErrorTester(api);
    }

    @Override
    public void onResume(){
        super.onResume();
        api.gameApi().start(this);
        errorTester.registerAndRun(100,1000);
    }

    @Override
    public void onPause(){
        super.onPause();
        // This matches the start in onResume, so the game API stops whenever the activity leaves
        // the foreground.
        api.gameApi().stop(this);
    }
}
