/*
 * Checks Coordinate alone, without any screen: one constructor splits signed decimals into degree,
 * minute and second text with hemisphere letters and adds the altitude in inches; the other builds
 * signed decimals back from those parts.
 */
package com.jaldenor.photocoordinatestorege;

import static org.junit.Assert.assertEquals;

import app.coordinates.Coordinate;

import org.junit.Test;

/** The conversions both ways that the position, converter, gallery and viewer screens rest on. */
public class CoordinateTest {

    /**
     * Fields are joined with no separator, so each must already carry its º, ' or " sign.
     */
    private static String dms(Coordinate c) {
        return c.latDegrees + c.latMinutes + c.latSeconds + c.latHemisphere + " "
                + c.lonDegrees + c.lonMinutes + c.lonSeconds + c.lonHemisphere;
    }

    @Test
    public void signsBecomeHemisphereLetters() {
        assertEquals("40º30'0\"N 3º45'0\"E", dms(new Coordinate(40.5, 3.75, 0.0)));
        assertEquals("40º30'0\"S 3º45'0\"W", dms(new Coordinate(-40.5, -3.75, 0.0)));
    }

    @Test
    public void minutesAreTruncatedAndSecondsRoundedToATenth() {
        // 19.4326: 0.4326 x 60 = 25.956', 0.956 x 60 = 57.36"
        assertEquals("19º25'57.4\"N 99º7'59.5\"W", dms(new Coordinate(19.4326, -99.1332, 0.0)));
    }

    @Test
    public void valuesTooSmallForPlainDecimalTextStillSplitAtThePoint() {
        // 0.0001º = 0.006' = 0.36"; 40.00001º = 40º 0.0006' = 40º 0' 0.036"
        assertEquals("0º0'0.4\"N 40º0'0\"W", dms(new Coordinate(0.0001, -40.00001, 0.0)));
    }

    @Test
    public void altitudeIsAlsoGivenInInches() {
        Coordinate c = new Coordinate(1.5, 1.5, 2.0);
        // 2 m / 0.0254 m per inch = 78.7401574 inches.
        assertEquals(78.7401574, c.altitudeInches, 1e-9);
        assertEquals(c.altitudeInches.toString(), c.altitudeInchesText);
    }

    @Test
    public void degreesMinutesSecondsBecomeSignedDecimalsInEitherCase() {
        Coordinate south = new Coordinate(40.0, 30.0, 36.0, "s", 3.0, 45.0, 0.0, "w");
        // The sign is kept apart from the unsigned value: -40.51 is "-" followed by 40.51, and
        // north and east add no sign text.
        assertEquals("-40.51 -3.75", south.latSign + south.decimalLatitude + " " + south.lonSign + south.decimalLongitude);
        Coordinate north = new Coordinate(40.0, 30.0, 36.0, "N", 3.0, 45.0, 0.0, "e");
        assertEquals("40.51 3.75", north.latSign + north.decimalLatitude + " " + north.lonSign + north.decimalLongitude);
    }
}
