/*
 * Holds one city's current weather as plain fields behind getters and setters, with no checks or
 * conversions. Strings stay null and numbers 0 until set, and units are whatever the caller
 * stores.
 */
package foix.foix.Entidades;

/**
 * Current weather of one city, as TareaAsyncrona reads it from the service.
 */
public class Ciudad {
    /**
     * tiempo and icon are kept as raw text; nothing here turns an icon code into an image or
     * checks it.
     */
    private String name, tiempo, icon;
    private int all, humidity;
    private double speed, temp, lat, lon;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTiempo() { return tiempo; }
    public void setTiempo(String tiempo) { this.tiempo = tiempo; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getAll() { return all; }
    public void setAll(int all) { this.all = all; }
    public int getHumidity() { return humidity; }
    public void setHumidity(int humidity) { this.humidity = humidity; }
    public double getSpeed() { return speed; }
    public void setSpeed(double speed) { this.speed = speed; }
    public double getTemp() { return temp; }
    public void setTemp(double temp) { this.temp = temp; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
}
