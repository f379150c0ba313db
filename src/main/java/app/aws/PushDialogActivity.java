/*
 * Activity that hands its saved state to a PushDialogHandler bound to itself, and does so only
 * after the superclass onCreate has run.
 */
package app.aws;

import push.sdk.handler.PushDialogHandler;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PushDialogActivity extends AppCompatActivity {

    private PushDialogHandler delegate = new PushDialogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        delegate.onCreate(savedInstanceState);        
    }


}
