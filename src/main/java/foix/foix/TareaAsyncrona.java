/*
 * Downloads and parses weather JSON for the city and country in Recursos on a background thread,
 * showing an indeterminate progress dialog from onPreExecute until onPostExecute. The parsed
 * values go into a new Recursos.ciudadObj. The Boolean result tells the caller whether parsing
 * succeeded, and on failure Recursos.error holds a message from resources.
 */
package foix.foix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import foix.foix.Entidades.Ciudad;
import foix.foix.Static.Recursos;

import org.json.JSONException;
import org.json.JSONObject;

public class TareaAsyncrona extends AsyncTask<Void, String, Boolean> {


    /**
     * Created in onPreExecute; MainActivity.onDestroy also reads it to dismiss it.
     */
    ProgressDialog p;
    private Context contexto;
    /**
     * Static, so it is rebuilt and overwritten on every run.
     */
    public static  String urlWeather ;


    public TareaAsyncrona(Context contexto) {
        super();
        this.contexto=contexto;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.p = new ProgressDialog(this.contexto);
        this.p.setMessage(this.contexto.getResources().getString(R.string.cargando));
        this.p.setIndeterminate(true);
        this.p.show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Replaces the dialog text with the first published value.
        this.p.setMessage(values[0]);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        //Construimos la url del servicio
        urlWeather=this.contexto.getResources().getString(R.string.url_weather1)+Recursos.CIUDAD+","+Recursos.PAIS+this.contexto.getResources().getString(R.string.url_weather2);

        //Creamos el parser
        JsonParse parser = new JsonParse();

        // A fresh Ciudad replaces the previous one before parsing, so after a failure it holds
        // only the fields set before the exception.
        Recursos.ciudadObj = new Ciudad();

        try {
            // A missing key or wrong type, e.g. no "coord" object, throws JSONException and the
            // task returns false.
            JSONObject jobj= parser.getObjeto(urlWeather);

            Recursos.ciudadObj.setName(jobj.getString("name"));
            // Description and icon come only from the first entry of the weather array.
            Recursos.ciudadObj.setTiempo(jobj.getJSONArray("weather").getJSONObject(0).getString("description"));
            Recursos.ciudadObj.setIcon(jobj.getJSONArray("weather").getJSONObject(0).getString("icon"));

            Recursos.ciudadObj.setAll(jobj.getJSONObject("clouds").getInt("all"));
            Recursos.ciudadObj.setSpeed(jobj.getJSONObject("wind").getDouble("speed"));
            Recursos.ciudadObj.setTemp(jobj.getJSONObject("main").getDouble("temp"));
            Recursos.ciudadObj.setHumidity(jobj.getJSONObject("main").getInt("humidity"));

            Recursos.ciudadObj.setLat(jobj.getJSONObject("coord").getDouble("lat"));
            Recursos.ciudadObj.setLon(jobj.getJSONObject("coord").getDouble("lon"));


        } catch (JSONException e) {
            e.printStackTrace();
            Recursos.error=this.contexto.getResources().getString(R.string.error1);
            return false;
        }

        return true;

    }

    @Override
    protected void onPostExecute(Boolean datos) {
        super.onPostExecute(datos);
        // Overrides must call super so the dialog closes, as MainActivity's anonymous subclass
        // does.
        this.p.dismiss();
    }
}
