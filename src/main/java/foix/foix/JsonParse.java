package foix.foix;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads a JSON document.
 */
public class JsonParse {

    /**
     * GETs the address and returns its body. An unreachable server or an error status ends in a
     * JSONException, as a body that is not JSON does.
     */
    public JSONObject getObjeto(String url) throws JSONException {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at input start, so next() returns the whole body as
            // one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }
}
