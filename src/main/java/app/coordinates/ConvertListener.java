/*
 * Reads a decimal latitude and longitude from the converter screen, turns them into a Coordinate
 * and opens the map screen with both the degree, minute and second parts and the raw decimals. The
 * Coordinate is stored on the activity through setHelper and read back through getHelper to fetch
 * its text parts. Empty or non-numeric input shows a toast and leaves the converter screen open.
 */
package app.coordinates;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.ConverterAplicationActivity;
import com.jaldenor.photocoordinatestorege.RequestMap_Activity;

// clase listener que convierte la latitud y longitud decimales y abre el mapa
//
public class ConvertListener implements View.OnClickListener
{
    /**
     * Gives access to the input fields and the helper slot, and is used to start the map screen
     * and to close itself.
     */
    public final ConverterAplicationActivity activity;
    //------------------------------------------------------------------------------------------------------

    public ConvertListener(ConverterAplicationActivity activity)
    { this.activity = activity; }
    //------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v)
    {
        // Both fields must hold text that parses as a number before the map is opened.
        String str1 = ConverterAplicationActivity.getLatitudeInput(activity).getText().toString();
        String str2 = ConverterAplicationActivity.getLongitudeInput(activity).getText().toString();

        // A field holding only spaces passes this check, then fails parsing below and shows the
        // same toast.
        if(!str1.isEmpty() && !str2.isEmpty())
        {

            Double latitude, longitude;
            // No range check is made, so any value that parses, such as 95, is passed on
            // unchanged.
            try {
                latitude = Double.parseDouble(str1);
                longitude = Double.parseDouble(str2);
            } catch (NumberFormatException e) {
                Toast.makeText(activity.getApplicationContext(),"Incorrect data", Toast.LENGTH_SHORT).show();
                // Returning here keeps the converter screen open so the user can correct the
                // input.
                return;
            }

            // The helper must be stored before the getHelper reads below, which take the text
            // parts from this new Coordinate.
            ConverterAplicationActivity.setHelper(activity, new Coordinate(latitude, longitude, 0.0));

            String gradosLat = ConverterAplicationActivity.getHelper(activity).latDegrees;
            String primosLat = ConverterAplicationActivity.getHelper(activity).latMinutes;
            String segundosLat = ConverterAplicationActivity.getHelper(activity).latSeconds;
            String orientacionLat = ConverterAplicationActivity.getHelper(activity).latHemisphere;

            String gradosLong = ConverterAplicationActivity.getHelper(activity).lonDegrees;
            String primosLong = ConverterAplicationActivity.getHelper(activity).lonMinutes;
            String segundosLong = ConverterAplicationActivity.getHelper(activity).lonSeconds;
            String orientacionLong = ConverterAplicationActivity.getHelper(activity).lonHemisphere;

            Intent intent = new Intent(activity.getApplicationContext(), RequestMap_Activity.class)
                              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // "ref" is "1" on this decimal path and "2" in ValidatedConvertListener; both send the
            // same extra keys.
            intent.putExtra("ref","1");
            intent.putExtra("grado_1",gradosLat);
            intent.putExtra("primo_1",primosLat);
            intent.putExtra("segundos_1",segundosLat);
            intent.putExtra("orie_1",orientacionLat);
            intent.putExtra("grado_2",gradosLong);
            intent.putExtra("primo_2",primosLong);
            intent.putExtra("segundos_2",segundosLong);
            intent.putExtra("orie_2",orientacionLong);
            intent.putExtra("latitud",latitude);
            intent.putExtra("longitud",longitude);
            activity.startActivity(intent);
            // Closing the converter means pressing back on the map does not return to it.
            activity.finish();

        } else
        { Toast.makeText(activity.getApplicationContext(),"Incorrect data", Toast.LENGTH_SHORT).show(); }

    }
    //------------------------------------------------------------------------------------------------------
 }
