/*
 * Reads a latitude and a longitude as degrees, minutes, seconds and a hemisphere letter from eight
 * fields, checks them, converts them through Coordinate to decimal degrees and opens the map
 * screen. The decimal results are first written into the activity's latitude and longitude text
 * and then parsed back from that text, so the setters must run before the getters. An empty field,
 * a wrong letter or a non-numeric part shows a toast and keeps the screen open.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.ConverterAplicationActivity;
import com.jaldenor.photocoordinatestorege.RequestMap_Activity;

// clase listener que valida los datos en grados, minutos y segundos y abre el mapa
//
public class ValidatedConvertListener implements View.OnClickListener
{
    /**
     * Gives access to the eight input fields, the decimal text fields and the helper slot.
     */
    public final ConverterAplicationActivity activity;
    //------------------------------------------------------------------------------------------------------

    public ValidatedConvertListener(ConverterAplicationActivity activity)
    { this.activity = activity; }
    //------------------------------------------------------------------------------------------------------

        @Override
        public void onClick(View v)
        {
           String str1a = ConverterAplicationActivity.getUtmDegreesInput(activity).getText().toString();
           String str1b = ConverterAplicationActivity.getUtmMinutesInput(activity).getText().toString();
           String str1c = ConverterAplicationActivity.getUtmSecondsInput(activity).getText().toString();
           // Hemisphere letter for the latitude; only N or S in either case is accepted below.
           String str1d = ConverterAplicationActivity.getUtmNorthSouthInput(activity).getText().toString();
           String str2a = ConverterAplicationActivity.getUtmDegrees2Input(activity).getText().toString();
           String str2b = ConverterAplicationActivity.getUtmMinutes2Input(activity).getText().toString();
           String str2c = ConverterAplicationActivity.getUtmSeconds2Input(activity).getText().toString();
           // Hemisphere letter for the longitude; only E or W in either case is accepted below.
           String str2d = ConverterAplicationActivity.getUtmEastWestInput(activity).getText().toString();

        // The letters must match exactly, so "North" or " N" is rejected; the numeric parts get no
        // range check.
        if(!str1a.isEmpty() && !str1b.isEmpty() && !str1c.isEmpty() && !str1d.isEmpty() &&
           !str2a.isEmpty() && !str2b.isEmpty() && !str2c.isEmpty() && !str2d.isEmpty()
           && (str1d.equals("N") || str1d.equals("n") || str1d.equals("S") || str1d.equals("s"))
             && (str2d.equals("E") || str2d.equals("e") || str2d.equals("W") || str2d.equals("w")))
        {

            Double gradosLat, primosLat, segundosLat, gradosLong, primosLong, segundosLong;
            try {
                gradosLat = Double.parseDouble(str1a);
                primosLat = Double.parseDouble(str1b);
                segundosLat = Double.parseDouble(str1c);
                gradosLong = Double.parseDouble(str2a);
                primosLong = Double.parseDouble(str2b);
                segundosLong = Double.parseDouble(str2c);
            } catch (NumberFormatException e) {
                Toast.makeText(activity.getApplicationContext(),"Incorrect data", Toast.LENGTH_SHORT).show();
                // Returning here keeps the converter screen open so the user can correct the
                // input.
                return;
            }


            // The hemisphere letters go to Coordinate as typed, lowercase included.
            ConverterAplicationActivity.setHelper(activity, new Coordinate(gradosLat, primosLat, segundosLat, str1d,
                    gradosLong, primosLong, segundosLong, str2d));
            // The sign value is joined in front of the decimal value, and the result becomes the
            // text the user sees in the decimal fields.
            ConverterAplicationActivity.setLatitudeText(activity, ConverterAplicationActivity.getHelper(activity).latSign+ConverterAplicationActivity.getHelper(activity).decimalLatitude);
            ConverterAplicationActivity.setLongitudeText(activity, ConverterAplicationActivity.getHelper(activity).lonSign+ConverterAplicationActivity.getHelper(activity).decimalLongitude);

            // Parsed from the text just set, so the map gets the same number the decimal fields
            // show.
            Double lat = Double.parseDouble(ConverterAplicationActivity.getLatitudeText(activity));
            Double lon = Double.parseDouble(ConverterAplicationActivity.getLongitudeText(activity));
            Intent intent = new Intent(activity.getApplicationContext(), RequestMap_Activity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // "ref" is "2" on this path and "1" in ConvertListener; the other extra keys are the
            // same on both.
            intent.putExtra("ref","2");
            // Each part is sent as Double.toString plus a unit mark, so an input of "40" goes out
            // as "40.0º" and "30" as "30.0'".
            intent.putExtra("grado_1",gradosLat.toString()+"º");
            intent.putExtra("primo_1",primosLat.toString()+"'");
            intent.putExtra("segundos_1",segundosLat.toString()+"\"");
            // The letter is sent as typed, so it may be lowercase.
            intent.putExtra("orie_1",str1d);
            intent.putExtra("grado_2",gradosLong.toString()+"º");
            intent.putExtra("primo_2",primosLong.toString()+"'");
            intent.putExtra("segundos_2",segundosLong.toString()+"\"");
            intent.putExtra("orie_2",str2d);
            intent.putExtra("latitud",lat);
            intent.putExtra("longitud",lon);
            activity.startActivity(intent);
            // Closing the converter means pressing back on the map does not return to it.
            activity.finish();
        }
         else
        { Toast.makeText(activity.getApplicationContext(),"Incorrect data", Toast.LENGTH_SHORT).show(); }
     }
    //------------------------------------------------------------------------------------------------------
}
