package ar.edu.ixterio.semmobile.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.Municipio;

/**
 * Registración de un usuario nuevo
 */
public class RegistrarActivity extends AppCompatActivity {

    private SEMFragmentTask mTaskFragment;
    private SharedPreference preference;
    private Municipio municipio;
    private String tokenReCaptcha;
    private View mFormView;
    private int layout;

    public void getCarries() {
    }

    public void verificarRecaptcha() {
    }

    public SEMFragmentTask getmTaskFragment() {
        return mTaskFragment;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public String getTokenReCaptcha() {
        return tokenReCaptcha;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setmFormView(View mFormView) {
        this.mFormView = mFormView;
    }
}
