/*
 * Robolectric tests that start MainActivity through Lanzador against a local weather server fed
 * from a city file, then check the screen, the map, the slider and the error paths. iniciar puts a
 * new server in Lanzador's shared static field and parar stops it after each test, so every test
 * calls iniciar first. descargar runs the paused download and then the main looper, so checks on
 * downloaded data come after it.
 */
package foix.foix;

import static foix.foix.Lanzador.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Transformers.AccordionTransformer;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CIUDADES = "stubs/openweathermap/ciudades.csv";

    /**
     * Only the last server a test started is stopped here, so loops that start several stop the
     * earlier ones themselves.
     */
    @After
    public void parar() {
        servicio.stop();
    }

    /**
     * Writes each argument as one line of a new temporary city file and returns its path. With no
     * arguments the file is empty, and the server answers 404 for any city.
     */
    private static String conCiudades(String... lineas) throws IOException {
        return Files.write(Files.createTempFile("ciudades", ".csv"), Arrays.asList(lineas)).toString();
    }

    @Test
    public void elDialogoDeInicioSoloSaleLaPrimeraVez() throws IOException {
        MainActivity activity = iniciar(CIUDADES);
        DialogFragment dialogo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tagAlerta");
        assertTrue(dialogo instanceof DialogoInicio && dialogo.getDialog().isShowing());
        assertFalse(dialogo.isCancelable());
        assertTrue(activity.getSharedPreferences("DATOS", 0).getBoolean("visto", false));
        // A second activity in the same test reads visto=true from DATOS, so it must not add the
        // dialog.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tagAlerta"));
    }

    @Test
    public void muestraElTiempoDeFoix() throws IOException {
        MainActivity activity = iniciar(CIUDADES);
        ProgressDialog progreso = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progreso.isShowing());
        assertEquals(activity.getString(R.string.cargando), shadowOf(progreso).getMessage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        descargar();
        assertEquals("http://api.openweathermap.org/data/2.5/weather?q=Foix,FR&units=metric&lang=fr", TareaAsyncrona.urlWeather);
        assertFalse(progreso.isShowing());
        // The lines follow Lanzador.tiempo: the title, the five text views in order, then the
        // icon's resource name.
        assertEquals("Title: Foix\nNuageux\n12.0ºC\nPluie : 75%\nHumidité : 81%\nVent : 3.6m/s\nIcon: nubesss", tiempo(activity));
    }

    @Test
    public void marcaLaCiudadEnElMapa() throws IOException {
        MainActivity activity = iniciar(CIUDADES);
        descargar();
        GoogleMap mapa = getField(activity, "map");
        MarkerOptions marca = mapa.markers.get(0);
        assertEquals(1, mapa.markers.size());
        assertEquals("Ville de Foix 42.96 1.61", marca.title + " " + marca.position.latitude + " " + marca.position.longitude);
        CameraUpdate camara = mapa.cameraUpdates.get(mapa.cameraUpdates.size() - 1);
        // assertSame is used because the stub LatLng has no equals, so the camera must reuse the
        // marker's own instance.
        assertSame(marca.position, camara.target);
        assertEquals(3.6f, camara.zoom, 0);
        UiSettings ajustes = mapa.getUiSettings();
        assertFalse(ajustes.gestures || ajustes.compass || ajustes.mapToolbar);
    }

    @Test
    public void pasaLasCincoFotos() throws IOException {
        MainActivity activity = iniciar(CIUDADES);
        descargar();
        Object slider = activity.findViewById(R.id.slider);
        assertEquals(5, ((SliderAdapter) getField(slider, "mSliderAdapter")).getCount());
        assertTrue(getField(slider, "mViewPagerTransformer") instanceof AccordionTransformer);
    }

    @Test
    public void alGirarseCierraElProgresoDeLaDescarga() throws IOException {
        MainActivity activity = iniciar(CIUDADES);
        Dialog progreso = ShadowDialog.getLatestDialog();
        // The activity is recreated while the download is still paused. The task therefore
        // finishes after the first instance is gone and must still close that instance's progress
        // dialog.
        activity.recreate();
        descargar();
        assertFalse(progreso.isShowing());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void sinServicioOSinLaCiudadAvisaDelError() throws IOException {
        for (String ciudades : new String[] {CIUDADES, conCiudades()}) {
            MainActivity activity = iniciar(ciudades);
            // Only the first case stops the server. The second keeps it running, so the failure is
            // the 404 for an empty city file.
            if (ciudades.equals(CIUDADES)) {
                servicio.stop();
            }
            descargar();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(activity.getString(R.string.error1), texto(activity, android.support.design.R.id.snackbar_text));
        }
    }

    @Test
    public void elIconoDeNocheEsElDelDiaYUnCodigoSinListarNoDaImagen() throws IOException {
        // Pairs of an icon code in the city line and the expected drawable name; none is what
        // tiempo prints when the icon has no drawable.
        String[] casos = {"01n", "sol", "99d", "none"};
        for (int i = 0; i < casos.length; i += 2) {
            // Columns as WeatherStub reads them: city, country, lat, lon, description, icon,
            // clouds, wind speed, Kelvin temperature, humidity. Metric units turn 280 into 6.85.
            MainActivity activity = iniciar(conCiudades("Foix,FR,42.96,1.61,clair," + casos[i] + ",0,1,280,70"));
            descargar();
            servicio.stop();
            assertTrue(tiempo(activity).endsWith("Icon: " + casos[i + 1]));
        }
    }
}
