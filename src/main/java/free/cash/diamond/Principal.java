package free.cash.diamond;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adtapsy.sdk.AdTapsy;
import com.adtapsy.sdk.AdTapsyActivity;
import com.adtapsy.sdk.AdTapsyDelegate;
import com.adtapsy.sdk.AdTapsyRewardedDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Principal extends AdTapsyActivity {

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private TextView contador;
    private TextView mostrarpuntaje;

    ImageView toques;
    private ImageView gana25;
    private ImageView playvideo;

    LottieAnimationView refresh;
    LottieAnimationView compartir;
    LottieAnimationView pagos;

    String hola;

    private DatabaseReference mDatabase;

    int misads;
    int miscliks;
    int turnoads;
    int turnoadsvideo;
    int mispuntos;
    int fin;
    int mistoques=0;
    int i;

    DataSnapshot dataSnapshot;
    CountDownTimer timer;
    String email;
    String emailfinal;

    @Override
    protected void onStart() {
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        mispuntos = prefs.getInt("serial", 400000);
        miscliks=prefs.getInt("version",1);
        mostrarpuntaje = findViewById(R.id.conteo);
        mostrarpuntaje.setText("" + (mispuntos - 1));
        super.onStart();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_principal);


        AdTapsy.setUserSubjectToGdpr(true);
        AdTapsy.setConsentGrantedGdpr(false);

        AdTapsy.startSession(this, "YOUR_ADTAPSY_APP_ID");


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        // ID FULL Admob
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        //ID FULL2 Admob
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());

        toques = findViewById(R.id.toques);

        compartir = findViewById(R.id.compartir);
        pagos= findViewById(R.id.boton_pago);
        refresh = findViewById(R.id.refresh);
        compartir.setAnimation(R.raw.newanimation);
        pagos.setAnimation(R.raw.money);
        refresh.setAnimation(R.raw.update);
        compartir.loop(true);
        pagos.loop(true);
        refresh.loop(true);
        compartir.playAnimation();
        pagos.playAnimation();
        refresh.playAnimation();

        mInterstitialAd.setAdListener(new AdListener(){
            public void onAdClosed(){
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd2.setAdListener(new AdListener(){
            public void onAdClosed(){
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });

        // Zone 0 is the interstitial zone, zone 1 the rewarded video zone.
        AdTapsy.setDelegate(new AdTapsyDelegate() {

            @Override
            public void onAdShown(int zoneIdentifier) {

                if (zoneIdentifier == 0) {
                    Log.d("AdTapsy Delegate", "Ad shown from interstitial zone");
                    misads ++;
                    SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("checked", misads);
                    editor.commit();
                }
                else if (zoneIdentifier == 1) {
                    Log.d("AdTapsy Delegate", "Ad shown from rewarded video zone");
                }
            }

            @Override
            public void onAdClicked(int zoneIdentifier) {

                if (zoneIdentifier == 0) {
                    Log.d("AdTapsy Delegate", "Ad clicked from interstitial zone");
                    miscliks ++;
                    SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("version", miscliks);
                    editor.commit();
                }
                else if (zoneIdentifier == 1) {
                    Log.d("AdTapsy Delegate", "Ad clicked from rewarded video zone");
                }
            }

            @Override
            public void onAdCached(int zoneIdentifier) {

                if (zoneIdentifier == 0) { Log.d("AdTapsy Delegate", "Ad loaded from interstitial zone"); }
                else if (zoneIdentifier == 1) { Log.d("AdTapsy Delegate", "Ad loaded from rewarded zone zone");
                }
            }

            @Override
            public void onAdFailToShow(int zoneIdentifier) {

                if(zoneIdentifier == 0) {
                    Log.d("AdTapsy Delegate", "Ad failed to show from zone " + zoneIdentifier);
                } else if(zoneIdentifier == 1){
                    Log.d("AdTapsy Delegate", "Ad failed to show from rewarded video zone");
                }
            }

            @Override
            public void onAdSkipped(int zoneIdentifier) {

                if (zoneIdentifier == 0) {
                    // Interstitial not available for skipping
                } else if (zoneIdentifier == 1) {
                    Log.d("AdTapsy Delegate", "Ad skipped from rewarded video zone ");
                }
            }

        });
        gana25 = findViewById(R.id.gana25);

        playvideo = findViewById(R.id.playvideo);



            SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            email = prefs.getString("email", "por_defecto@email.com");
            misads = prefs.getInt("checked", 0);
            emailfinal=email.replace(".","-");
            int i=prefs.getInt("validar",0);
            if(i==0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("validar", 1);
                editor.commit();
            }


            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            ConnectivityManager cm= (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
            NetworkInfo wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo datos=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if((wifi!=null&&wifi.getState().equals(NetworkInfo.State.CONNECTED))||(datos!=null&&datos.getState().equals(NetworkInfo.State.CONNECTED))){

                mostrarpuntaje = findViewById(R.id.conteo);


            mispuntos = prefs.getInt("serial", 400000);
            miscliks= prefs.getInt("version",1);
            contador = findViewById(R.id.conteo);
            toques = findViewById(R.id.toques);
            final Principal context = this;
            toques.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    ConnectivityManager cm= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo datos=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    mistoques++;
                    fin --;
                    if((wifi!=null&&wifi.getState().equals(NetworkInfo.State.CONNECTED))||(datos!=null&&datos.getState().equals(NetworkInfo.State.CONNECTED))){
                        if (mispuntos <= 1){
                            SharedPreferences prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("serial", 1);
                            editor.commit();
                            Principal.this.showAd();
                        }else{
                            mispuntos=mispuntos - 1;
                            SharedPreferences prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("serial", mispuntos);
                            editor.commit();}
                        mostrarpuntaje.setText("" + (mispuntos - 1));
                        if(mispuntos<399400) {
                            if (AdTapsy.isInterstitialReadyToShow()) {
                                Log.d("AdTapsy", "Ad is ready to be shown");
                                AdTapsy.showInterstitial(context);
                            } else {
                                mInterstitialAd2.show();
                            }
                        }
                    }else
                    {
                        Intent intent = new Intent(context, NoInternet.class);
                        startActivity(intent);
                        finish();
                    }

                    if(mistoques== 62){
                        showAd();
                    }
                    if(mistoques== 112){
                        showAdAdmob();
                    }
                    if(mistoques== 152){
                        showAd();
                    }
                    if(mistoques== 200){
                        showAd();
                    }
                    if(mistoques== 250){
                        showAdAdmob();
                    }
                    if(mistoques== 280){
                        showAd();
                    }
                    if(mistoques== 310){
                        showAdAdmob();
                    }
                    if(mistoques== 360){
                        showAd();
                    }
                    if(mistoques== 400){
                        showAdAdmob();
                        mistoques= 0;
                    }


                }



            });

            refresh.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    showAd();
                }
            });


            pagos.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){

                    final FirebaseDatabase database = FirebaseDatabase.getInstance();
                    final DatabaseReference myRef = database.getReference("users/" + emailfinal);
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            Long puntaje=(Long)dataSnapshot.child("puntaje").getValue();
                            Long ads = (Long)dataSnapshot.child("ads").getValue();
                            if((mispuntos==0)|(mispuntos==1)&&(misads>=2500)&&(miscliks>=800)){
                                SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("serial", 400000);
                                editor.putInt("checked", 1);
                                editor.putInt("version",1);
                                editor.commit();
                                Intent dos = new Intent(context, correo.class);
                                startActivity(dos);
                                finish();
                            }else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Aun no has completado la meta");
                                builder.setMessage("\nVerifica cual te falta.\nContador: "+ (mispuntos - 1) + "/0" + "\nAds: " + (misads-1) + "/2500 o mas" + "\nClicks ads: " + (miscliks-1) + "/800 o mas");
                                builder.setPositiveButton("okay",null);
                                AlertDialog alert = builder.create();
                                if (mispuntos < 399000){
                                alert.show();
                                }else{
                                    Toast.makeText(context, "Tienes que llegar a 0, para obtener tus diamantes", Toast.LENGTH_SHORT).show();
                                }
                        }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            });
        }else{
        Toast.makeText(this,R.string.Nointernet, Toast.LENGTH_SHORT).show();
        Intent intent=new Intent(this,NoInternet.class);
        startActivity(intent);
        finish();}



        // Invoked when a rewarded video is fully watched
        AdTapsy.setRewardedDelegate(new AdTapsyRewardedDelegate() {
            @Override
            public void onRewardEarned(int reward) {
            }
        });
        final TextView txtcompartir = findViewById(R.id.txtCompartir);
        String rate = prefs.getString("shared", "N");
        if (rate.equalsIgnoreCase("N")) {
            compartir.setVisibility(View.VISIBLE);
            txtcompartir.setVisibility(View.VISIBLE);
        } else {
            compartir.setVisibility(View.INVISIBLE);
            txtcompartir.setVisibility(View.INVISIBLE);
        }

        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Principal.this);
                builder.setTitle("Rate");
                builder.setMessage("Su comentario es muy importante para nosotros, por favor califícanos y dejenos una recomedacion. trabajamos para mejorar ");
                builder.setCancelable(true);
                builder.setPositiveButton("IR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("shared", "hjkwqasdftg");
                            editor.commit();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=free.cash.diamond")));
                            finish();

                        } catch (ActivityNotFoundException e) {
                        }


                    }
                });
                builder.show();
            }
        });

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errcode) {
            }

            @Override
            public void onAdOpened() {
                misads ++;
                SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("checked", misads);
                editor.commit();
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                Intent intent = new Intent(Principal.this, Principal.class);
                startActivity(intent);
                finish();
            }
        });

        mInterstitialAd2.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errcode) {
            }

            @Override
            public void onAdOpened() {
                miscliks ++;
                SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("version", miscliks);
                editor.commit();
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                Intent intent = new Intent(Principal.this, Principal.class);
                startActivity(intent);
                finish();
            }
        });

        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                showAd();

            }
        }.start();

    }

    public void showAd() {
        if (AdTapsy.isRewardedVideoReadyToShow()) {
            Log.d("AdTapsy", "Ad is ready to be shown");
            AdTapsy.showRewardedVideo(this);
        } else {
            showRewardedVideo();
        }
    }

    public void showAdAdmob(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }
    public void showAd2() {
        Log.d("AdTapsy", "Ad is ready to be shown");
        AdTapsy.showInterstitial(this);
    }
    public void showAdAdmob2(){
        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
            misads ++;
            SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("checked", misads);
            editor.commit();

        }
    }
    public void showRewardedVideo() {
        if (AdTapsy.isInterstitialReadyToShow()) {
            Log.d("AdTapsy", "Ad is ready to be shown");
            AdTapsy.showInterstitial(this);
        }
    }

    @Override
    public void onBackPressed() {
        showAd();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
