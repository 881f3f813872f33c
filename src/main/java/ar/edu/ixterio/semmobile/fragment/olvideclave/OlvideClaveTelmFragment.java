/*
 * Collects a mobile phone number for password recovery and starts the recovery task through the
 * host activity. The button only asks the activity to verify reCAPTCHA. attemptOlvideClave does
 * the validation, reads the reCAPTCHA token from the activity and starts Task.OLVIDE_CLAVE_TELM on
 * the activity's task fragment. Every activity call casts to OlvideClaveActivity, and the view
 * fields are only set in onCreateView, so attemptOlvideClave needs that view to exist first.
 */
package ar.edu.ixterio.semmobile.fragment.olvideclave;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.OlvideClaveActivity;
import ar.edu.ixterio.semmobile.tasks.Task;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class OlvideClaveTelmFragment extends Fragment {

    private TextInputEditText mEditText;
    private TextInputLayout mLayout;

    public OlvideClaveTelmFragment() {
    }

    public void attemptOlvideClave() {
        // Returns without touching the form while a task is running, so repeated taps do not start
        // a second request.
        if (((OlvideClaveActivity) getActivity()).getmTaskFragment().isRunning()) {
            return;
        }

        // Clears the previous error before validating again, so a corrected field no longer shows
        // the old message.
        mLayout.setError(null);
        mLayout.setErrorEnabled(false);

        String celular = mEditText.getText().toString();

        boolean allOk = true;
        View focusView = null;

        // Only emptiness is checked; any non-empty text, even one that is not numeric, is sent as
        // is.
        if (TextUtils.isEmpty(celular)) {
            mLayout.setError(getString(R.string.error_field_required));
            focusView = mEditText;
            allOk = false;
        }

        if (!allOk) {
            focusView.requestFocus();
        } else {
            Log.e("TELM", "attemptOlvideClave");
            ((OlvideClaveActivity) getActivity()).setLayout(0);

            // The task reads its inputs from this map under the keys "urlSem", "celular" and
            // "tokenReCaptcha".
            HashMap<String, Object> args = new HashMap<>();
            args.put("urlSem", ((OlvideClaveActivity) getActivity()).getMunicipio().getUrlSem());
            args.put("celular", celular);
            args.put("tokenReCaptcha", ((OlvideClaveActivity) getActivity()).getTokenReCaptcha());
            ((OlvideClaveActivity) getActivity()).getmTaskFragment().start(Task.OLVIDE_CLAVE_TELM, args);

        }
    }

    public TextInputEditText getmEditText() {
        return mEditText;
    }

    public TextInputLayout getmLayout() {
        return mLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_olvide_clave_telm, container, false);

        ((OlvideClaveActivity) getActivity()).setmFormView(view.findViewById(R.id.form));

        mLayout = (TextInputLayout) view.findViewById(R.id.cel_input_layout);
        mEditText = (TextInputEditText) view.findViewById(R.id.cel_edit_text);

        Button mButton = (Button) view.findViewById(R.id.olvide_clave_button);
        // A tap does not validate here; it goes to the activity's verificarRecaptcha.
        mButton.setOnClickListener(v -> ((OlvideClaveActivity) getActivity()).verificarRecaptcha());

        return view;
    }

    public void setmEditText(TextInputEditText mEditText) {
        this.mEditText = mEditText;
    }

    public void setmLayout(TextInputLayout mLayout) {
        this.mLayout = mLayout;
    }

}
