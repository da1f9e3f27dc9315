// Stand-in for the OpenWeatherMap current-weather service, which cannot be reached from here: a
// small HTTP server answering GET /data/2.5/weather?q=City,CC from a city file (a line each, as in
// ciudades.csv). It serves absolute-URI requests too, so http.proxyHost and http.proxyPort reach it.
package openweathermap;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class WeatherStub {
    private final HttpServer server;

    public WeatherStub(Path cities) throws IOException {
        List<String> lines = Files.readAllLines(cities);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/weather", exchange -> {
            String query = "&" + URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8") + "&";
            int status = 404;
            String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
            for (String line : lines) {
                String[] c = line.split(",");
                // Requires both city and country in q and ignores lang, keeping the file's
                // description. The real service accepts a city name alone and translates
                // descriptions for lang.
                if (query.toLowerCase().contains(("&q=" + c[0] + "," + c[1] + "&").toLowerCase())) {
                    double temp = Double.parseDouble(c[8]);
                    if (query.contains("&units=metric&")) {
                        temp = Math.round((temp - 273.15) * 100) / 100.0;
                    }
                    status = 200;
                    body = String.format("{\"coord\":{\"lat\":%s,\"lon\":%s},\"weather\":[{\"description\":\"%s\","
                            + "\"icon\":\"%s\"}],\"clouds\":{\"all\":%s},\"wind\":{\"speed\":%s},\"main\":{\"temp\":%s,"
                            + "\"humidity\":%s},\"name\":\"%s\",\"cod\":200}",
                            c[2], c[3], c[4], c[5], c[6], c[7], temp, c[9], c[0]);
                }
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
