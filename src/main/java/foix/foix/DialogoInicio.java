/*
 * Builds the intro alert with a title, a text and one positive button. Its null listener leaves
 * that button only to dismiss the dialog.
 */
package foix.foix;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Intro dialog that MainActivity shows on the first launch.
 */
public class DialogoInicio extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialogo_titulo)
                .setMessage(R.string.dialogo_texto)
                .setPositiveButton(R.string.dialogo_boton, null)
                .create();
    }
}
