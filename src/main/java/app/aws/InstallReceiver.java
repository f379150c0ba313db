/*
 * Passes every broadcast this receiver gets, with its context and intent unchanged, to an
 * InstallHandler that is created once when the receiver is constructed.
 */
package app.aws;

import push.sdk.handler.InstallHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

	private InstallHandler delegate;
	
	public InstallReceiver() {
		this.delegate = new InstallHandler();
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	delegate.onReceive(context, intent);
    }

}
