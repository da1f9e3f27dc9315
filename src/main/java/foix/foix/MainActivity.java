/*
 * Forces a French locale, shows an intro dialog on first launch, then waits for the map before
 * starting a background weather download. When the download succeeds, it fills the text fields,
 * icon, toolbar title, map marker and image slider from the shared city object in Recursos. The
 * order matters: onMapReady stores the map and only then calls DatosURLs, so crearVistaTiempo
 * finds map already set. A failed download shows the message that the task left in Recursos.error.
 */
package foix.foix;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import foix.foix.Static.Recursos;

import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap map ;
    /**
     * Opened on the "DATOS" preferences file, where the first-launch flag is stored under
     * VISTO_KEY.
     */
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "myprefs";
    public static final String VISTO_KEY = "visto";
    public static final boolean VISTO_DEFAULT = false;



    private SliderLayout mDemoSlider;


    /**
     * Set in crearVistaTiempo from the downloaded latitude and longitude.
     */
    LatLng coordenadas;
    Toolbar toolbar;
    AppBarLayout bar;
    /**
     * Kept so onDestroy can cancel the download and close its progress dialog; stays null until
     * onMapReady runs.
     */
    TareaAsyncrona t;


@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Setting the default locale and updating the resource configuration before setContentView
    // makes the layout and later getString calls use French resources.
    String languageToLoad  = "fr"; // your language
    Locale locale = new Locale(languageToLoad);
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    // From Android N onward setLocale is used; older versions assign the deprecated locale field
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        setSystemLocale(config, locale);
    else
        setSystemLocaleLegacy(config, locale);
    getResources().updateConfiguration(config, null);

    setContentView(R.layout.activity_main);
        toolbar =  findViewById(R.id.toolbar);
        bar=findViewById(R.id.app_bar);
        mDemoSlider = findViewById(R.id.slider);


        sharedPreferences = getSharedPreferences("DATOS",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

            // The flag is saved as true right after the dialog is shown, so the dialog appears
            // only on the first launch however it is closed; setCancelable(false) stops the back
            // button from dismissing it, and commit writes synchronously.
            if(sharedPreferences.getBoolean(VISTO_KEY,VISTO_DEFAULT)==false) {
                DialogoInicio dialogo = new DialogoInicio();
                dialogo.show(getSupportFragmentManager(), "tagAlerta");
                dialogo.setCancelable(false);
                editor.putBoolean(VISTO_KEY, true);
                editor.commit();
            }


        // getMapAsync later calls onMapReady, which is the only place the download starts.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapaFragment);
        mapFragment.getMapAsync(this);


}
    //Descarga los datos del tiempo y muestra la vista al terminar
    private void DatosURLs() {

        // super.onPostExecute runs first and dismisses the progress dialog, then the result picks
        // either building the view or showing a snackbar with Recursos.error.
        t = new TareaAsyncrona(this){
            @Override
            protected void onPostExecute(Boolean datos) {
                super.onPostExecute(datos);
                if(datos)
                    crearVistaTiempo();
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), Recursos.error , Snackbar.LENGTH_LONG).show();
                }
            }
        };
        t.execute();

    }

    /**
     * Reads everything from Recursos.ciudadObj, so it must run only after a successful download,
     * and it needs map already set by onMapReady.
     */
    private void crearVistaTiempo(){

        TextView txfDesc = findViewById(R.id.descripcion);
        TextView txfLluvia = findViewById(R.id.lluvia);
        TextView txfHumedad = findViewById(R.id.humedad);
        TextView txfTemp = findViewById(R.id.temp);
        TextView txfviento = findViewById(R.id.viento);
        ImageView icon =  findViewById(R.id.icono);

        // Upper-cases only the first character of the description, e.g. "light rain" becomes
        // "Light rain".
        String nombre = Recursos.ciudadObj.getTiempo().substring(0,1).toUpperCase()+Recursos.ciudadObj.getTiempo().substring(1);
        txfDesc.setText(nombre);
        // Each label comes from string resources, followed by a space, the value and its unit.
        txfLluvia.setText(getResources().getString(R.string.lluvia)+" "+Recursos.ciudadObj.getAll()+"%");
        txfHumedad.setText(getResources().getString(R.string.humedad)+" "+Recursos.ciudadObj.getHumidity()+"%");
        txfTemp.setText(Recursos.ciudadObj.getTemp()+"ºC");
        txfviento.setText(getResources().getString(R.string.viento)+" "+Recursos.ciudadObj.getSpeed()+"m/s");

        // The day ("d") and night ("n") forms of each code share one drawable; a code not listed
        // leaves imagen at 0.
        int imagen = 0;
        switch (Recursos.ciudadObj.getIcon()) {
            case "01d":
            case "01n":
                imagen = R.drawable.sol;
                break;
            case "02d":
            case "02n":
                imagen = R.drawable.solynube;
                break;
            case "03d":
            case "03n":
                imagen = R.drawable.nube;
                break;
            case "04d":
            case "04n":
                imagen = R.drawable.nubesss;
                break;
            case "09d":
            case "09n":
                imagen = R.drawable.lluvia;
                break;
            case "10d":
            case "10n":
                imagen = R.drawable.lluviasol;
                break;
            case "11d":
            case "11n":
                imagen = R.drawable.rayos;
                break;
            case "13d":
            case "13n":
                imagen = R.drawable.nieve;
                break;
            case "50d":
            case "50n":
                imagen = R.drawable.niebla;
                break;
        }
        icon.setImageResource(imagen);

        // The toolbar becomes the action bar only here, after the data arrive, so its title can be
        // the city name returned by the service.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Recursos.ciudadObj.getName());

        //MAPA
        coordenadas = new LatLng(Recursos.ciudadObj.getLat(),Recursos.ciudadObj.getLon());
        // The marker title uses the fixed CIUDAD constant rather than the returned name; the
        // camera jumps to the point, then animates to zoom 3.6.
        map.addMarker(new MarkerOptions().position(coordenadas).title(getResources().getString(R.string.texto_mapa)+" "+Recursos.CIUDAD));
        map.moveCamera(CameraUpdateFactory.newLatLng(coordenadas));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(coordenadas, 3.6f));

        //Desactivo movimientos
        map.getUiSettings().setAllGesturesEnabled(false);
        // With gestures, compass and map toolbar all off, the user cannot move or open the map.
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);



        // Five local drawables keyed by a one-letter caption; HashMap iteration order is
        // unspecified, so the slides need not appear in insertion order.
        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put("a",R.drawable.a);
        file_maps.put("b",R.drawable.b);
        file_maps.put("c",R.drawable.c);
        file_maps.put("d",R.drawable.d);
        file_maps.put("e",R.drawable.e);

        for(String name : file_maps.keySet()){

            // Each slide shows its key as the caption and scales the image with Fit.
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);


            mDemoSlider.addSlider(sliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be stored before the download starts, because crearVistaTiempo uses map.
        map=googleMap;
        DatosURLs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // t stays null if the map never became ready; cancel(true) interrupts the background work,
        // and the dialog is dismissed so it does not outlive the activity.
        if (t != null) {
            t.cancel(true);
            t.p.dismiss();
        }
    }



    /**
     * Path for versions before N: writes the deprecated public locale field.
     */
    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale){
        config.locale = locale;
    }

    /**
     * Called only on API 24 and up, as guarded in onCreate.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale){
        config.setLocale(locale);
    }


}
