/*
 * Registration form with a phone number, a carrier spinner, an email and its confirmation, and a
 * password and its confirmation. The password block is shown and checked only when the municipio
 * stored in SharedPreference requires it. onCreateView loads that municipio and wires the views.
 * It fills the spinner from carriers cached in the activity's preference, or asks the activity to
 * fetch them; cargarCarriers is public and fills the spinner from that cache. The button and the
 * keyboard Done action both go to the activity's verificarRecaptcha. attemptRegistrar validates,
 * saves the phone and starts REGISTRAR_USUARIO_TELM_TASK with the form data.
 */
package ar.edu.ixterio.semmobile.fragment.registracion;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.RegistrarActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Carrier;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.tasks.Task;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class RegistracionTelmFragment extends Fragment {

    private TextInputEditText mCelularEditText;
    private TextInputLayout mCelularLayout;

    private Spinner mComboCarries;
    private TextInputEditText mEmailEditText;
    private TextInputLayout mEmailLayout;
    private TextInputEditText mEmailConfirmarEditText;
    private TextInputLayout mEmailConfirmarLayout;
    private TextInputEditText mPassEditText;
    private TextInputLayout mPassLayout;
    private TextInputEditText mPassConfirmarEditText;
    private TextInputLayout mPassConfirmarLayout;

    private LinearLayout mPassContainer;
    private Municipio municipio;
    /**
     * Created in onCreateView; read for the municipio and used to save the phone number before the
     * task starts.
     */
    SharedPreference preference;

    public RegistracionTelmFragment() {
    }

    /**
     * Runs every check, so each failing field shows its own error. Focus goes to the last failing
     * field in the order email, email confirmation, password, phone. Example: with the email and
     * the phone both empty, both show "required" and the phone field gets focus.
     */
    public void attemptRegistrar() {
        if (((RegistrarActivity) getActivity()).getmTaskFragment().isRunning()) {
            return;
        }

        // A Boolean taken from the municipio loaded in onCreateView. The same flag also sets the
        // password block's visibility, so hidden fields are never checked.
        Boolean requirePass = municipio.requirePasswordOnRegistration();

        mEmailLayout.setError(null);
        mEmailLayout.setErrorEnabled(false);
        mEmailConfirmarLayout.setError(null);
        mEmailConfirmarLayout.setErrorEnabled(false);

        mPassLayout.setError(null);
        mPassLayout.setErrorEnabled(false);
        mPassConfirmarLayout.setError(null);
        mPassConfirmarLayout.setErrorEnabled(false);
        mCelularLayout.setError(null);

        String celular = mCelularEditText.getText().toString();

        String email = mEmailEditText.getText().toString();
        String emailConfirm = mEmailConfirmarEditText.getText().toString();
        String pass = mPassEditText.getText().toString();
        String passConfirm = mPassConfirmarEditText.getText().toString();

        boolean allOk = true;
        View focusView = null;

        if (TextUtils.isEmpty(email)) {
            mEmailLayout.setError(getString(R.string.error_field_required));
            focusView = mEmailEditText;
            allOk = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailLayout.setError(getString(R.string.error_field_email));
            focusView = mEmailEditText;
            allOk = false;
        }
        // Checked on its own, not in an else of the email check, so both email fields can show
        // errors at once.
        if (TextUtils.isEmpty(emailConfirm)) {
            mEmailConfirmarLayout.setError(getString(R.string.error_field_required));
            focusView = mEmailConfirmarEditText;
            allOk = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailConfirm).matches()) {
            mEmailConfirmarLayout.setError(getString(R.string.error_field_email));
            focusView = mEmailConfirmarEditText;
            allOk = false;
        } else if (!emailConfirm.equals(email)) {
            mEmailConfirmarLayout.setError(getString(R.string.error_email_registro_no_coincide));
            focusView = mEmailConfirmarEditText;
            allOk = false;
        }

        if (requirePass) {
            Boolean errorPass = TextUtils.isEmpty(pass);
            Boolean errorPassConfirm = (TextUtils.isEmpty(passConfirm));
            // Computed even when both fields are empty; in that case errorPass takes priority and
            // only the password field is flagged.
            Boolean errorPassNoCoincide = !passConfirm.equals(pass);

            // Cases: password empty flags only the password. Password filled and confirmation
            // empty flags "required" on the confirmation. Both filled but different flags "does
            // not match" on the confirmation.
            if (errorPass) {
                mPassLayout.setError(getString(R.string.error_field_required));
                focusView = mPassEditText;
                allOk = false;
            } else if (!errorPassConfirm && !errorPassNoCoincide) {
                // Todo ok
            } else {
                if (errorPassConfirm) {
                    mPassConfirmarLayout.setError(getString(R.string.error_field_required));
                } else {
                    mPassConfirmarLayout.setError(getString(R.string.error_pass_registro_no_coincide));
                }
                focusView = mPassConfirmarEditText;
                allOk = false;
            }
        }

        // Only emptiness is checked. Because this check comes last, its focus overrides any
        // earlier failing field.
        if (TextUtils.isEmpty(celular)) {
            mCelularLayout.setError(getString(R.string.error_field_required));
            focusView = mCelularEditText;
            allOk = false;
        }

        if (!allOk) {
            // Not null here, since every branch that clears allOk also sets focusView.
            focusView.requestFocus();
        } else if (mComboCarries.getSelectedItem() == null) {
            // Las compañías no se cargaron: se vuelven a pedir
            ((RegistrarActivity) getActivity()).getCarries();
        } else {
            // Saved before the task starts, so the stored number does not depend on the task's
            // result.
            preference.guardarCelularRegistracion(celular);
            ((RegistrarActivity) getActivity()).setLayout(0);

            HashMap<String, Object> datosRegistracion = new HashMap<>();
            datosRegistracion.put("urlSem", ((RegistrarActivity) getActivity()).getMunicipio().getUrlSem());
            datosRegistracion.put("celular", celular);
            // When no password is required an empty string is sent, even if the hidden fields hold
            // text.
            datosRegistracion.put("pass", (requirePass) ? pass : "");
            datosRegistracion.put("email", email);
            // The id comes from the item at the selected position, which is one of the Carrier
            // objects the adapter got from the cached carrier list.
            datosRegistracion.put("idCarrier", ((Carrier) mComboCarries.getItemAtPosition(mComboCarries.getSelectedItemPosition())).getId());
            datosRegistracion.put("tokenReCaptcha", ((RegistrarActivity) getActivity()).getTokenReCaptcha());
            ((RegistrarActivity) getActivity()).getmTaskFragment().start(Task.REGISTRAR_USUARIO_TELM_TASK, datosRegistracion);

        }
    }

    public void cargarCarriers() {
        // ArrayAdapter shows each carrier using its toString. The list comes from the activity's
        // preference, so it shows whatever is cached at call time.
        ArrayAdapter carriesAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, ((RegistrarActivity) getActivity()).getPreference().getCarriers());
        carriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mComboCarries.setAdapter(carriesAdapter);
    }

    public TextInputEditText getmCelularEditText() {
        return mCelularEditText;
    }

    public TextInputLayout getmCelularLayout() {
        return mCelularLayout;
    }

    public TextInputEditText getmEmailEditText() {
        return mEmailEditText;
    }

    public TextInputLayout getmEmailLayout() {
        return mEmailLayout;
    }

    public TextInputEditText getmPassEditText() {
        return mPassEditText;
    }

    public TextInputLayout getmPassLayout() {
        return mPassLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Loaded again on every view creation, so the municipio and the password setting match
        // what is stored at that moment.
        preference = new SharedPreference(getActivity());
        municipio = preference.getMunicipio();
        View view = inflater.inflate(R.layout.fragment_registracion_telm, container, false);

        ((RegistrarActivity) getActivity()).setmFormView(view.findViewById(R.id.form));

        mCelularLayout = (TextInputLayout) view.findViewById(R.id.celular_input_layout);
        mCelularEditText = (TextInputEditText) view.findViewById(R.id.celular_edit_text);
        mComboCarries = (Spinner) view.findViewById(R.id.listCarriers);
        // With an empty cache the spinner keeps no adapter until cargarCarriers runs. Until then
        // attemptRegistrar finds no selection and asks for the carriers again.
        if (((RegistrarActivity) getActivity()).getPreference().getCarriers().isEmpty()) {
            ((RegistrarActivity) getActivity()).getCarries();
        } else {
            cargarCarriers();
        }
        mEmailLayout = (TextInputLayout) view.findViewById(R.id.email_input_layout);
        mEmailEditText = (TextInputEditText) view.findViewById(R.id.email_edit_text);
        mEmailConfirmarLayout = (TextInputLayout) view.findViewById(R.id.email_repetir_input_layout);
        mEmailConfirmarEditText = (TextInputEditText) view.findViewById(R.id.email_repetir_edit_text);

        mPassContainer = (LinearLayout) view.findViewById(R.id.pass_container);
        // GONE removes the password block from the layout and does not just hide it.
        mPassContainer.setVisibility(((municipio.requirePasswordOnRegistration()) ? View.VISIBLE : View.GONE));
        mPassLayout = (TextInputLayout) view.findViewById(R.id.pass_input_layout);
        mPassEditText = (TextInputEditText) view.findViewById(R.id.pass_edit_text);
        mPassConfirmarLayout = (TextInputLayout) view.findViewById(R.id.pass_repetir_input_layout);
        mPassConfirmarEditText = (TextInputEditText) view.findViewById(R.id.pass_repetir_edit_text);
        mPassConfirmarEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
                // IME_NULL also covers the Enter key on a hardware keyboard. Returning true
                // consumes the event so it goes no further.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    ((RegistrarActivity) getActivity()).verificarRecaptcha();
                    return true;
                }
                return false;
            }
        });

        Button mButton = (Button) view.findViewById(R.id.registrar_button);
        mButton.setOnClickListener(v -> ((RegistrarActivity) getActivity()).verificarRecaptcha());

        return view;
    }

    public void setmCelularEditText(TextInputEditText mCelularEditText) {
        this.mCelularEditText = mCelularEditText;
    }

    public void setmCelularLayout(TextInputLayout mCelularLayout) {
        this.mCelularLayout = mCelularLayout;
    }

    public void setmEmailEditText(TextInputEditText mEmailEditText) {
        this.mEmailEditText = mEmailEditText;
    }

    public void setmEmailLayout(TextInputLayout mEmailLayout) {
        this.mEmailLayout = mEmailLayout;
    }

    public void setmPassEditText(TextInputEditText mPassEditText) {
        this.mPassEditText = mPassEditText;
    }

    public void setmPassLayout(TextInputLayout mPassLayout) {
        this.mPassLayout = mPassLayout;
    }

}
