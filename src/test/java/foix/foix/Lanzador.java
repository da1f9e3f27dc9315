package foix.foix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.google.android.gms.maps.GoogleMap;

import java.io.IOException;
import java.nio.file.Paths;

import openweathermap.WeatherStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs MainActivity in Robolectric against the weather stand-in of stubs/ and prints
 * what its screen shows, with `mvn -q test -Dtest=Lanzador`. The tests share its set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {
    /**
     * Each iniciar replaces this server, so the previous one must be stopped; each server gets its
     * own free port.
     */
    static WeatherStub servicio;
    static PausedExecutorService tareas;

    /** Serves the city file, points the app's HTTP at it and starts MainActivity up to its download. */
    static MainActivity iniciar(String ciudades) throws IOException {
        servicio = new WeatherStub(Paths.get(ciudades));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + servicio.port());
        // AsyncTask background work waits here until descargar, so a test can check the progress
        // dialog first.
        tareas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tareas);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what start-up posted to the main looper, such as the map callback.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Runs the download, then what it hands to the main looper. */
    static void descargar() {
        tareas.runAll();
        // onPostExecute is posted to the main looper, so runAll alone leaves the screen unchanged.
        shadowOf(getMainLooper()).idle();
    }

    static String texto(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // null when no view has the id, as for a snackbar never shown.
        return view == null ? null : view.getText().toString();
    }

    /** The title, the weather texts and the icon's drawable, a line each. */
    static String tiempo(MainActivity activity) {
        String tiempo = "Title: " + activity.getSupportActionBar().getTitle();
        for (int id : new int[] {R.id.descripcion, R.id.temp, R.id.lluvia, R.id.humedad, R.id.viento}) {
            tiempo += "\n" + texto(activity, id);
        }
        Drawable icono = ((ImageView) activity.findViewById(R.id.icono)).getDrawable();
        return tiempo + "\nIcon: " + (icono == null ? "none"
                : activity.getResources().getResourceEntryName(shadowOf(icono).getCreatedFromResId()));
    }

    @Test
    public void main() throws IOException {
        MainActivity activity = iniciar("stubs/openweathermap/ciudades.csv");
        descargar();
        servicio.stop();
        String error = texto(activity, android.support.design.R.id.snackbar_text);
        if (error != null) {
            System.out.println("Snackbar: " + error);
            return;
        }
        System.out.println(tiempo(activity));
        ReflectionHelpers.<GoogleMap>getField(activity, "map").markers.forEach(m -> System.out.println(
                "Marker: " + m.title + " at " + m.position.latitude + ", " + m.position.longitude));
        SliderAdapter slides = ReflectionHelpers.getField(activity.findViewById(R.id.slider), "mSliderAdapter");
        System.out.println("Slides: " + slides.getCount());
    }
}
