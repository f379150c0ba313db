// Stand-in for the support library's AlertDialog.Builder under its shrunk name; hands on to
// android.app.AlertDialog.Builder.
package android.support.v7.a.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {
    private final AlertDialog.Builder builder;

    public a_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public a_2 a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public a_2 b(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public a_2 b(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialog b() {
        return builder.create();
    }
}
