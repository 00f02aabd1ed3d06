// Stands in for the support library's AlertDialog (obfuscated as c) and its builder c.a, handing on
// to the framework's AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class c {
    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets the content view. */
        public a a(View view) {
            builder.setView(view);
            return this;
        }

        /** Sets the positive button. */
        public a a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** Sets the positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Sets the negative button, with the framework's Cancel text. */
        public a a(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        /** Makes the dialog not cancelable by back or by a touch outside. */
        public a a() {
            builder.setCancelable(false);
            return this;
        }

        /** Sets single-choice items. */
        public a a(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog b() {
            return builder.create();
        }
    }
}
