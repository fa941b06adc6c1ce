package app.coordinates;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaldenor.photocoordinatestorege.Actual_position;
import com.jaldenor.photocoordinatestorege.ConverterActivity;
import com.jaldenor.photocoordinatestorege.Copy_mainActivity;
import com.jaldenor.photocoordinatestorege.GaleryActivity;
import com.jaldenor.photocoordinatestorege.ListaCoordenadasActivity;
import com.jaldenor.photocoordinatestorege.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Handles taps in the navigation drawer. Position 0 takes a photo and 1 to 4 open other screens.
 * Any other position does nothing.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    public final Copy_mainActivity activity;
//------------------------------------------------------------------------------------------------------
    public MenuItemClickListener(Copy_mainActivity activity)
    { this.activity = activity; }
//------------------------------------------------------------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {

       switch (position)
       {
           case 0: // primera opcion del navigation drawer
               // comprueba que el proveedor de localizacion este activo
               if(!activity.locationManager.isProviderEnabled(      activity.bestProvider))
               {
                    // The provider is off. Only the dialog is shown, and break leaves the switch
                    // before updates are requested or a photo is taken.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

                    builder.setIcon(R.drawable.icon_alerta);
                    builder.setCancelable(true);

                    builder.setTitle(R.string.atencion);
                    builder.setMessage(R.string.para_continuar);

                    builder.setPositiveButton(R.string.aceptar,   new LocationSettingsListener2(this));
                    builder.setNegativeButton(R.string.salir,  new DismissListener(this));

                    builder.show();
                    break;
               }

               // escucha las actualizaciones de posicion
               if(activity.locationManager.isProviderEnabled(activity.bestProvider) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
               {
                // Updates are requested only when the provider is on and external storage is
                // mounted. Zero minimum time and distance take every update the provider sends.
                activity.locationListener = new LocationUpdateListener(this);
                activity.locationManager.requestLocationUpdates(activity.bestProvider, 0, 0, activity.locationListener);
               }

               // si no hay datos de posicion se informa al usuario que hay que esperar a que el GPS
               // recoja una posicion, y si hubiera algun problema con la memoria, tambien se le avisa.

               if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                { // almacenamiento

                    // The outer check needs at least one non-zero coordinate, otherwise the user
                    // is told to wait. The inner check needs both to be non-zero, so a fix with
                    // exactly 0.0 on one axis shows the settings dialog instead.
                    if(activity.latitude != 0.0 || activity.longitude != 0.0)
                    {
                    if(activity.locationManager.isProviderEnabled(activity.bestProvider)
                    && activity.latitude != 0.0 && activity.longitude != 0.0) // localizacion
                    {
                       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                       File capturedFileFromEnv;
                       File outFile;
                        // directorios en el almacenamiento externo para los textos y las fotos
                        outFile = Environment.getExternalStorageDirectory();
                        // The text files and the photos go into separate folders under the
                        // external storage root. mkdir creates only the last level, and its result
                        // is not checked.
                        activity.textDir = new File(outFile.getAbsolutePath() + File.separator+"PhCStotagetxt" + File.separator);
                        activity.textDir.mkdir();
                        capturedFileFromEnv = Environment.getExternalStorageDirectory();
                        activity.photoDir = new File(capturedFileFromEnv.getAbsolutePath() + File.separator+"PhCStotege" + File.separator);
                        activity.photoDir.mkdir();

                        // The .jpg and the .txt names each come from their own getPhotoName call.
                        activity.photoName = Copy_mainActivity.getPhotoName(activity);
                        activity.fileName = Copy_mainActivity.getPhotoName(activity);
                        Copy_mainActivity.setPhotoFile(activity, new File(activity.photoDir, activity.photoName + ".jpg"));
                        String photoPath = Copy_mainActivity.getPhotoFile(activity).toString();

                        // guarda las coordenadas en un archivo de texto
                        activity.backupFile = new File(activity.textDir, activity.fileName +".txt");
                        try (FileOutputStream orientFile = new FileOutputStream(activity.backupFile);
                             OutputStreamWriter out = new OutputStreamWriter(orientFile))
                          {
                               // Writes "latitude/longitude/altitude", for example
                               // "40.4/-3.7/650.0". On a write error the user is told and the
                               // camera does not start.
                               out.write(activity.latitude.toString() + "/" + activity.longitude.toString() + "/" + activity.altitude.toString());
                           } catch (Exception e) {
                               Log.e("File", "Error accessing external Storage");
                               Toast.makeText(activity.getApplicationContext(), "Error accessing external Storage", Toast.LENGTH_LONG).show();
                               break;
                                                }

                        // From API 23 the camera gets a content URI from the FileProvider. The
                        // authority string must match the provider declared for the app, and the
                        // intent carries write permission on that URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Desde Android 6.0 obtenemos la `Uri` desde un `FileProvider`
                            // y le proporcionamos al intent permisos de escritura sobre ella.

                            Uri photoUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                                        "com.jaldenor.photocoordinatestorege.fileprovider",  Copy_mainActivity.getPhotoFile(activity));
                            Copy_mainActivity.setPhotoUri(activity, photoUri);
                            // se obtiene un Uri compatible con la camara
                            activity.grantUriPermission("com.jaldenor.photocoordinatestorege.fileprovider", Copy_mainActivity.getPhotoUri(activity), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            // en versiones anteriores se utiliza una `file://` URI
                                Copy_mainActivity.setPhotoUri(activity, Uri.fromFile(new File(photoPath)));
                        }

                        // The camera writes the full-size image to this URI. The result comes back
                        // with request code 0.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Copy_mainActivity.getPhotoUri(activity));
                        activity.startActivityForResult(intent, 0);
                   }
                   //sin localizacion
                   else {
                       // Reached when the provider is off or either coordinate is exactly 0.0.
                       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

                       builder.setIcon(R.drawable.icon_alerta);
                       builder.setTitle(R.string.atencion);
                       builder.setMessage(R.string.para_continuar);
                              builder.setPositiveButton(R.string.aceptar,   new LocationSettingsDialogListener(this));
                              builder.setNegativeButton(R.string.salir,  new DismissDialogListener(this));

                       builder.show();
                    }
                    }
                    // aun sin coordenadas
                    else {
                        // No fix has arrived yet. The updates requested above will fill in the
                        // coordinates.
                        Toast.makeText(activity.getApplicationContext(), R.string.esperando_coordenadas, Toast.LENGTH_LONG).show();
                    }
                } // memoria
                else {
                    // External storage is not mounted, so there is nowhere to save the photo or
                    // the text file.
                    Toast.makeText(activity.getApplicationContext(), R.string.falta_memoria, Toast.LENGTH_LONG).show();
                }
           break;
           // Cases 1 to 4 only open a screen. The same flags reuse an existing instance.
           case 1:
               //position Act
               // Paso 1.1: creo un intent explicito para llegar hasta la activitya Act
               Intent myIntentLayout1 = new Intent(activity.getApplicationContext(), Actual_position.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
               // Paso 1.2: Iniciamos la actividad con el metodo startActivity()
               activity.startActivity(myIntentLayout1);
              //  Al llevar FLAG_ACTIVITY_CLEAR_TOP si ya la Actividad ha sido creada,
              //  la lleva a la parte superior y no crea otra instancia.
           break;
           case 2:
               //posicion conver
               // Paso 1.1: creo un intent explicito para llegar hasta la activity converter
               Intent myIntentLayout = new Intent(activity.getApplicationContext(), ConverterActivity.class)
                                       .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
               // Paso 1.2: Iniciamos la actividad con el metodo startActivity()
               activity.startActivity(myIntentLayout);
           break;
           case 3:
                    //posicion 3 para ir a nuestra galeria de imagenes relacionadas con coordenadas
                    Intent myIntentLayout3 = new Intent(activity.getApplicationContext(), GaleryActivity.class)
                                             .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    /*
                        La actividad que se está iniciando será la parte superior de la tarea. Si
                        ya existe una instancia de esa actividad en la tarea actual, se
                        cerrarán las que estén sobre ella (quedando esa instancia encima de la pila y sin deshacer) y
                        se le llamará al callback onNewIntent(), en vez de generar una nueva instancia.
                    */
                    activity.startActivity(myIntentLayout3);
           break;
           case 4:
                    Intent myIntentLayout4 = new Intent(activity.getApplicationContext(), ListaCoordenadasActivity.class)
                                                         .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(myIntentLayout4);

          break;
       }

    }
//------------------------------------------------------------------------------------------------------
}
