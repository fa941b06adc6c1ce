/*
 * Converts between decimal-degree and degree-minute-second forms. The first constructor takes
 * signed decimal latitude, longitude and altitude. It splits each angle into degree, minute and
 * second texts with a hemisphere letter, and also gives the altitude in inches. The second
 * constructor takes degrees, minutes, seconds and hemisphere letters, and produces unsigned
 * decimal texts plus separate sign strings. Each constructor fills only its own group of fields,
 * and the other group stays null.
 */
package app.coordinates;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Coordinate {

    /**
     * Display texts set by the first constructor: whole degrees with º, whole minutes with ', and
     * seconds with " rounded to one decimal.
     */
    public String latDegrees, latMinutes, latSeconds, latHemisphere;
    public String lonDegrees, lonMinutes, lonSeconds, lonHemisphere;
    public String altitudeInchesText;

    /**
     * Set by the second constructor. The decimal texts are always unsigned, and the sign strings
     * hold "-" for S or W and "" for N or E, so a caller joins them as sign plus text.
     */
    public String decimalLatitude, decimalLongitude, latSign, lonSign;

    public Double latDegreesValue, latMinutesValue, latSecondsValue, lonDegreesValue, lonMinutesValue, lonSecondsValue;
    public Double latitude, longitude, altitude, altitudeInches;

    public String latHemisphereInput, lonHemisphereInput;

    /**
     * latitude and longitude are replaced by their absolute values, and the sign is kept only in
     * the hemisphere letter.
     */
    public Coordinate(Double latitude, Double longitude, Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.latHemisphere = "N";
        // One metre is 39.3700787 inches, so 100 m gives about 3937.0079. The altitude is
        // converted before any sign handling and is never negated.
        this.altitudeInches = this.altitude * 39.3700787;
        this.altitudeInchesText = this.altitudeInches.toString();

        // A negative latitude is flipped to positive, and the hemisphere becomes S instead of the
        // default N.
        if (this.latitude < 0) {
            this.latitude = this.latitude * -1.0;
            this.latHemisphere = "S";
        }
        // The pattern "##.#" keeps at most one fractional digit, so 12.34 seconds is shown as
        // "12.3".
        DecimalFormat df2 = new DecimalFormat("##.#");

        // This splits the decimal text, written without an exponent, at the point. Example: 40.5
        // gives "40" and "5", so 40º, then 0.5×60 = 30.0 gives 30', and 0.0×60 gives 0".
        String coordenadaTexto = BigDecimal.valueOf(this.latitude).toPlainString();
        String[] array = coordenadaTexto.split("\\.");

        this.latDegrees = array[0] + "\u00ba";

        // The fractional part is rebuilt as "0." plus the digits after the point, then multiplied
        // by 60. Example: 40.25 gives 0.25 × 60 = 15.0 minutes.
        Double latMinutosDecimales = Double.parseDouble("0." + array[1]) * 60;

        String latMinutosTexto = BigDecimal.valueOf(latMinutosDecimales).toPlainString();

        String[] arrayMinutos = latMinutosTexto.split("\\.");
        this.latMinutes = arrayMinutos[0] + "'";

        // The same split is applied to the minutes. Example: 15.5 minutes gives 0.5 × 60 = 30
        // seconds.
        Double latSegundos = Double.parseDouble("0." + arrayMinutos[1]) * 60;
        this.latSeconds = df2.format(latSegundos) + "\"";

        this.lonHemisphere = "E";

        // Longitude follows the same steps as latitude: E by default, W with the sign removed when
        // the value is negative.
        if (this.longitude < 0) {
            this.longitude = this.longitude * -1.0;
            this.lonHemisphere = "W";
        }

        DecimalFormat longitudDecimal = new DecimalFormat("##.#");

        String longitudTexto = BigDecimal.valueOf(this.longitude).toPlainString();
        String[] arrayGrados = longitudTexto.split("\\.");
        this.lonDegrees = arrayGrados[0] + "\u00ba";

        Double longitudMinutosDecimales = Double.parseDouble("0." + arrayGrados[1]) * 60;

        String longitudMinutosTexto = BigDecimal.valueOf(longitudMinutosDecimales).toPlainString();

        String[] arrayMinutosLongitud = longitudMinutosTexto.split("\\.");
        this.lonMinutes = arrayMinutosLongitud[0] + "'";

        Double longitudSegundos = Double.parseDouble("0." + arrayMinutosLongitud[1]) * 60;
        this.lonSeconds = longitudDecimal.format(longitudSegundos) + "\"";
    }

    /**
     * The inputs are degree, minute and second values with hemisphere letters. No range check is
     * made, so minutes or seconds of 60 or more are simply added in.
     */
    public Coordinate(Double latitudesGrado, Double latitudesMinutos, Double latitudesSegundos, String latitudHemisferio, Double longitudesGrado, Double longitudesMinutos, Double longitudesSegundos, String longitudHemisferio) {
        this.latDegreesValue = latitudesGrado;
        this.latMinutesValue = latitudesMinutos;
        this.latSecondsValue = latitudesSegundos;
        this.lonDegreesValue = longitudesGrado;
        this.lonMinutesValue = longitudesMinutos;
        this.lonSecondsValue = longitudesSegundos;
        this.latHemisphereInput = latitudHemisferio;
        this.lonHemisphereInput = longitudHemisferio;

        // Decimal degrees are degrees + minutes/60 + seconds/3600. Example: 40°30'36" gives 40 +
        // 0.5 + 0.01 = 40.51.
        Double decLatitudes = this.latDegreesValue + this.latMinutesValue / 60 + this.latSecondsValue / 3600;
        this.decimalLatitude = Double.toString(decLatitudes);

        Double decLongitudes = this.lonDegreesValue + this.lonMinutesValue / 60 + this.lonSecondsValue / 3600;
        this.decimalLongitude = Double.toString(decLongitudes);

        // Upper- and lower-case letters are both accepted; N and E give an empty sign, and S and W
        // give "-".
        if (this.latHemisphereInput.equals("N") || this.latHemisphereInput.equals("n")) {
            this.latSign = "";
        }

        if (this.latHemisphereInput.equals("S") || this.latHemisphereInput.equals("s")) {
            this.latSign = "-";
        }

        if (this.lonHemisphereInput.equals("E") || this.lonHemisphereInput.equals("e")) {
            this.lonSign = "";
        }

        if (this.lonHemisphereInput.equals("W") || this.lonHemisphereInput.equals("w")) {
            this.lonSign = "-";
        }

    }
}
