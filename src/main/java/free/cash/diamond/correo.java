package free.cash.diamond;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

public class correo extends Activity {
    EditText reciep;
    EditText sub;
    EditText msg;
    String rec;
    String subject;
    String textMessage;
    int fin;

    String email;
    String emailfinal;

    Context context = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correo);
        context = this;
        Button mSend = findViewById(R.id.btn_submit);
        reciep = findViewById(R.id.et_to);
        sub = findViewById(R.id.et_sub);
        msg = findViewById(R.id.et_text);
        SharedPreferences prefs=getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        email=prefs.getString("email","por_defecto@email.com");
        emailfinal=email.replace(".","-");
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String texto=msg.getText().toString();
                FirebaseDatabase.getInstance().getReference()
                        .child("pagos")
                        .child(emailfinal)
                        .child("micorreo")
                        .setValue(texto);
                    Intent intent = new Intent(context, Principal.class);
                    startActivity(intent);
                    finish();

            }
        });
    }
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(context, "Si sales sin enviar tu correo perderas tus puntos... ", Toast.LENGTH_SHORT).show();
    }

}
