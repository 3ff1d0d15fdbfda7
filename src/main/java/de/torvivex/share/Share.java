/*
 * Builds a plain-text send intent from the delegate's subject and message and opens it in a system
 * chooser for a result. When that result comes back, handleActivityResult matches it to the
 * delegate by request code, so the code must be the same in both calls.
 */
package de.torvivex.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Share {

    public interface ShareDelegate {
        String shareSubject();
        String shareMessage();
        int shareRequestCode();
        void onShared();
    }
    private final ShareDelegate shareDelegate;

    public Share(ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    /**
     * The context is cast to Activity when the chooser is started, so passing any other Context
     * throws ClassCastException.
     */
    public void show(Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.shareDelegate.shareSubject());
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.shareDelegate.shareMessage());
        shareIntent.setType("text/plain");

        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.share_label));

        ((Activity) context).startActivityForResult(chooser, shareDelegate.shareRequestCode());
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareDelegate == null)
            return false;

        // Any resultCode, including a cancelled chooser, triggers onShared once the request code
        // matches.
        if (requestCode != shareDelegate.shareRequestCode())
            return false;

        this.shareDelegate.onShared();
        return true;
    }
}
